/*
 * Starts an asynchronous Weibo request carrying the configured Sina app key and the given appid.
 * The outcome reaches the UMAuthListener only through AuthCallback, never as a return value.
 */
package com.umeng.socialize.media;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obfuscator.runtime.strings.core.StringDecryptor;

public class SinaAuthorizer {

    public static void authorize(Context context, String appid, UMAuthListener listener) {
        // The cast assumes PlatformConfig holds a SinaWeibo entry for SHARE_MEDIA.SINA; any other
        // type there throws ClassCastException.
        WeiboParameters oauthRequest = new WeiboParameters(((PlatformConfig.SinaWeibo) PlatformConfig.getPlatform(SHARE_MEDIA.SINA)).appKey);
        oauthRequest.put(StringDecryptor.decrypt(""), appid);

        AsyncWeiboRunner mNetRequest = new AsyncWeiboRunner(context);
        mNetRequest.requestAsync(StringDecryptor.decrypt(""), oauthRequest,
                StringDecryptor.decrypt(""), new AuthCallback(listener));
    }
}
