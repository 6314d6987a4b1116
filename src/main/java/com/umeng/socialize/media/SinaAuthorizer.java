package com.umeng.socialize.media;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obfuscator.runtime.strings.core.StringDecryptor;

public class SinaAuthorizer {

    public static void authorize(Context context, String appid, UMAuthListener listener) {
        com.sina.weibo.sdk.net.f oauthRequest = new com.sina.weibo.sdk.net.f(((PlatformConfig.SinaWeibo) PlatformConfig.getPlatform(SHARE_MEDIA.SINA)).appKey);
        oauthRequest.b(StringDecryptor.decrypt(""), appid);

        com.sina.weibo.sdk.net.a_2 mNetRequest = new com.sina.weibo.sdk.net.a_2(context);
        mNetRequest.b(StringDecryptor.decrypt(""), oauthRequest,
                StringDecryptor.decrypt(""), new AuthCallback(listener));
    }
}
