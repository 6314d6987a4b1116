/*
 * Collects request parameters in insertion order and turns them into one form-encoded string when
 * encode is called.
 */
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 微博请求的参数, 按加入的顺序编码。
 */
public class WeiboParameters {
    private final String appKey;
    /**
     * Insertion order is kept; putting an existing key again replaces its value but keeps its
     * first position.
     */
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** 图片以 PNG 的 Base64 编码传送 */
    public void put(String key, Bitmap bitmap) {
        // Stored as a Bitmap and compressed only when encode runs, so each encode compresses it
        // again.
        params.put(key, bitmap);
    }

    /** 编码为 application/x-www-form-urlencoded */
    public String encode() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Bitmap) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, output);
                    // The Base64 text is also URL-encoded below, so '+', '/' and '=' become
                    // percent escapes.
                    value = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
                }
                // Pairs are joined by '&', with none before the first.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so in practice this is never reached.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
