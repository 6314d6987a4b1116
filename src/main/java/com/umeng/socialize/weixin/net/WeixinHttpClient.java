/*
 * GETs a Weixin API URL through UrlLoader and decodes the whole body as UTF-8; failures give null.
 */
package com.umeng.socialize.weixin.net;

import com.umeng.socialize.net.utils.UrlLoader;

import java.nio.charset.Charset;

/**
 * 微信接口的 GET 请求。
 */
public class WeixinHttpClient {
    /** 应答的正文, 失败时为 null */
    public static String get(String url) {
        byte[] body = UrlLoader.loadBytes(url);
        return body == null ? null : new String(body, Charset.forName("UTF-8"));
    }
}
