package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博请求的回调。
 */
public interface RequestListener {
    /** 服务器的应答 */
    void onComplete(String response);

    /** 请求失败 */
    void onError(WeiboException e);
}
