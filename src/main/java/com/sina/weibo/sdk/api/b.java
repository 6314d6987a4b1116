package com.sina.weibo.sdk.api;

/**
 * 微博多媒体消息: 文字、图片和一个媒体对象(网页、音乐或视频)。
 */
public class b {
    /** 文字 */
    public TextObject a;
    /** 图片 */
    public ImageObject b_3;
    /** 网页、音乐或视频 */
    public BaseMediaObject c;
}
