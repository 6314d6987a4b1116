package com.umeng.socialize.common;

/**
 * 分享SDK的全局设置。
 */
public class SocializeConfig {
    /** 应用 key, 为空时从 manifest 的 meta-data 读取 */
    public static String appKey = null;
    /** 是否按平板布局 */
    public static boolean supportTablet = false;
}
