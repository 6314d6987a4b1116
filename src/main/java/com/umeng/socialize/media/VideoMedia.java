/*
 * Describes a video by its URL plus title, description, thumbnail string, target URL and duration,
 * all of which are plain fields set by the caller. Encoded bytes come only from an optional
 * ImageMedia thumb, and request parameters come only from the URL.
 */
package com.umeng.socialize.media;

import com.strings.codec.core.util.StringDecryptor;
import com.umeng.socialize.net.utils.ParamKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频的多媒体对象
 *
 */

public class VideoMedia extends BaseMediaObject {

    /**
     * Optional thumbnail image; toByteArray returns its bytes, or null when no thumb is set.
     */
    private ImageMedia thumb;
    private String description;
    private String thumbnail;
    private String title;
    private String targetUrl;
    private int duration;

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public VideoMedia(String video) {
        super(video);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public UMediaObject.MediaType getMediaType() {
        return UMediaObject.MediaType.VEDIO;
    }

    @Override
    public final Map<String, Object> getParams() {
        Map<String, Object> data = new HashMap<String, Object>();
        // Same rule as ImageMedia.getParams: URL and type are added only for URL media, otherwise
        // an empty map is returned.
        if (this.isUrlMedia()) {
            data.put(ParamKeys.MEDIA_URL, this.mediaUrl);
            data.put(ParamKeys.MEDIA_TYPE, this.getMediaType());
        }
        return data;
    }

    @Override
    public byte[] toByteArray() {
        // Delegates to ImageMedia.toByteArray, so a thumb built from a URL is downloaded on each
        // call.
        return this.thumb != null ? this.thumb.toByteArray() : null;
    }

    public void setThumb(ImageMedia thumb) {
        this.thumb = thumb;
    }

    public ImageMedia getThumb() {
        return this.thumb;
    }

    @Override
    public String toString() {
        // Lists mediaUrl, mediaTitle and mediaDescription, each of them twice, between label
        // strings.
        return StringDecryptor.decrypt("") + mediaUrl + StringDecryptor.decrypt("")
                + mediaTitle + StringDecryptor.decrypt("") + mediaDescription
                + StringDecryptor.decrypt("") + mediaUrl + StringDecryptor.decrypt("")
                + mediaTitle + StringDecryptor.decrypt("") + mediaDescription + StringDecryptor.decrypt("");
    }

    @Override
    public boolean isMedia() {
        return true;
    }
}
