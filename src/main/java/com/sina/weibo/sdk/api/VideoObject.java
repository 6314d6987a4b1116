package com.sina.weibo.sdk.api;

/**
 * 微博消息里的视频。
 */
public class VideoObject extends BaseMediaObject {
    /** 目标网页地址 */
    public String p;
    /** 视频数据地址 */
    public String q;
    /** 备用(低带宽)数据地址 */
    public String r;
    /** 时长, 秒 */
    public int s;
}
