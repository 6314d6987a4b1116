/*
 * These fields are static and not final, so any code can assign these platform ids, keys and
 * secrets at run time.
 */
package com.lorverio.thirdlibrary.config;

/**
 * 分享平台的应用 key。第一版没有带上这些 key, 所以为空。
 */
public class ShareConfig {
    public static String weixinAppId = "";
    public static String weixinAppSecret = "";
    public static String weiboAppKey = "";
    public static String weiboAppSecret = "";
    public static String qqAppId = "";
    public static String qqAppKey = "";
}
