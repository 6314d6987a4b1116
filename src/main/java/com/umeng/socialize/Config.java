package com.umeng.socialize;

/**
 * 分享SDK的设置。
 */
public class Config {
    /** 资源图片按 RGB_565 解码, 省内存 */
    public static boolean isLoadImgByCompress = false;
}
