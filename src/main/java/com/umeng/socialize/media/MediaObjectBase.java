/*
 * Base for media identified by a url plus an optional thumbnail path. Validity means a non-empty
 * url, and isValid, checkValid and hasSource chain in that order. buildParams and toMap turn the
 * url and the subclass's media type into a parameter map keyed by ParamKeys. Image and thumbnail
 * data default to null and duration to 0.
 */
package com.umeng.socialize.media;

import android.os.Parcel;
import android.text.TextUtils;

import com.umeng.socialize.net.utils.ParamKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情图片和音乐的基类: 媒体的地址、缩略图地址和标签。
 */
public abstract class MediaObjectBase implements UMediaObject {
    /** 媒体的网络地址 */
    protected String url;
    protected String thumbUrl;
    protected String mediaTag;
    protected String content;
    protected String mediaTitle;

    public MediaObjectBase() {
    }

    public MediaObjectBase(String url) {
        this.url = url;
    }

    protected MediaObjectBase(Parcel in) {
        // Reads just one string, the url; thumbUrl, mediaTag, content and mediaTitle stay null.
        this.url = in.readString();
    }

    public boolean hasSource() {
        return !TextUtils.isEmpty(url);
    }

    public boolean checkValid() {
        // Overriding hasSource therefore also changes checkValid and isValid.
        return hasSource();
    }

    public boolean isValid() {
        return checkValid();
    }

    public boolean isImage() {
        return false;
    }

    /** 分享请求里描述这个媒体的参数 */
    public Map<String, Object> buildParams() {
        return toMap();
    }

    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Without a url the map stays empty, so the media type is not sent either.
        if (hasSource()) {
            params.put(ParamKeys.MEDIA_URL, url);
            // getMediaType comes from the subclass through UMediaObject.
            params.put(ParamKeys.MEDIA_TYPE, getMediaType());
        }
        return params;
    }

    public void setTitle(String title) {
        this.mediaTitle = title;
    }

    public String getTitle() {
        return mediaTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getDataUrl() {
        return url;
    }

    /** 点击后打开的地址: 媒体本身 */
    public String getActionUrl() {
        return url;
    }

    /** 低带宽时的地址, 没有时为 null */
    public String getLowBandUrl() {
        return null;
    }

    public String getAlternateUrl() {
        return getLowBandUrl();
    }

    public String getThumbPath() {
        return thumbUrl;
    }

    /** 时长, 秒; 0 为未知 */
    public int getDuration() {
        return 0;
    }

    /** 媒体本身的图片数据, 没有时为 null */
    public byte[] getImageData() {
        return null;
    }

    /** 缩略图数据, 没有时为 null */
    public byte[] getThumbData() {
        return null;
    }
}
