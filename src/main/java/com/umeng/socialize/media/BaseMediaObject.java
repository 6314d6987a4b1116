/*
 * Base for media backed by a URL: isUrlMedia and hasSource both test for a non-empty mediaUrl, and
 * the url getters all return it. Subclasses supply the bytes through toByteArray, which
 * getImageData and getThumbData both return, and the request parameters through getParams.
 */
package com.umeng.socialize.media;

import android.text.TextUtils;

import java.util.Map;

/**
 * 图片、视频和网页的基类: 媒体的地址、标题和描述。
 */
public abstract class BaseMediaObject implements UMediaObject {
    /** 媒体的网络地址, 不是来自网络时为空 */
    protected String mediaUrl;
    /**
     * Empty rather than null by default, so getText returns "" until setText is called.
     */
    protected String mediaTitle = "";
    protected String mediaDescription = "";
    /** 媒体所在的网页 */
    protected String pageUrl;
    protected String mediaExtra;

    public BaseMediaObject() {
    }

    public BaseMediaObject(String url) {
        this.mediaUrl = url;
    }

    /** 媒体的数据 */
    public abstract byte[] toByteArray();

    /** 分享请求里描述这个媒体的参数 */
    public abstract Map<String, Object> getParams();

    public abstract boolean isMedia();

    /** 媒体是否来自网络地址 */
    public boolean isUrlMedia() {
        // TextUtils.isEmpty treats null and "" alike, so an unset url means no URL media.
        return !TextUtils.isEmpty(mediaUrl);
    }

    public boolean hasSource() {
        return isUrlMedia();
    }

    public void setMediaUrl(String url) {
        this.mediaUrl = url;
    }

    public String getUrl() {
        return mediaUrl;
    }

    public String getDataUrl() {
        return mediaUrl;
    }

    /** 点击后打开的地址: 媒体本身 */
    public String getActionUrl() {
        return mediaUrl;
    }

    /** 低带宽时的地址, 没有时为 null */
    public String getLowBandUrl() {
        return null;
    }

    public String getAlternateUrl() {
        // Defers to getLowBandUrl, so a subclass overriding that one method changes both.
        return getLowBandUrl();
    }

    public String getText() {
        return mediaDescription;
    }

    public void setText(String text) {
        this.mediaDescription = text;
    }

    public byte[] getImageData() {
        return toByteArray();
    }

    public byte[] getThumbData() {
        // The thumbnail is the full data unless a subclass overrides this.
        return toByteArray();
    }
}
