/*
 * Adapts a Weibo SDK request listener to a UMAuthListener: a successful response string is put
 * into a one-entry map under a key from StringDecryptor, and a failure is wrapped in a Throwable.
 * Both outcomes are reported for SHARE_MEDIA.SINA with action code 2.
 */
package com.umeng.socialize.media;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obfuscator.runtime.strings.core.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

final class AuthCallback implements RequestListener {

    final UMAuthListener listener;

    AuthCallback(UMAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(String s) {
        Map<String,String> result = new HashMap<String, String>();
        result.put(StringDecryptor.decrypt("IDQyEy01"), s);
        listener.onComplete(SHARE_MEDIA.SINA, 2, result);
    }

    @Override
    public void onError(WeiboException e) {
        listener.onError(SHARE_MEDIA.SINA, 2, new Throwable(e));
    }
}
