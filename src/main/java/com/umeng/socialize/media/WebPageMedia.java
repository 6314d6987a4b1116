/*
 * Describes a shared web page: the constructor URL is stored both as the media URL through super
 * and as pageUrl. It holds an optional text and thumbnail, produces no request parameters and no
 * bytes, and toString lists text, title, description, page URL and extra.
 */
package com.umeng.socialize.media;

import com.strings.codec.core.util.StringDecryptor;

import java.util.Map;

public class WebPageMedia extends BaseMediaObject {

    private String text = "";
    private ImageMedia thumb = null;

    public WebPageMedia(String url) {
        super(url);
        // pageUrl is set only here; a later setMediaUrl changes mediaUrl but leaves pageUrl alone.
        this.pageUrl = url;
    }

    @Override
    public void setMediaUrl(String url) {
        super.setMediaUrl(url);
        // Assigns mediaUrl again after super.setMediaUrl, so the stored field ends up as url
        // whatever the base method does.
        this.mediaUrl = url;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    public void setThumb(ImageMedia thumb) {
        this.thumb = thumb;
    }

    public ImageMedia getThumb() {
        return this.thumb;
    }

    @Override
    public UMediaObject.MediaType getMediaType() {
        return UMediaObject.MediaType.WEBPAGE;
    }

    @Override
    public Map<String, Object> getParams() {
        // Unlike ImageMedia and VideoMedia, which return an empty map, this returns null, so
        // callers must check for null.
        return null;
    }

    @Override
    public byte[] toByteArray() {
        return null;
    }

    @Override
    public boolean isMedia() {
        return true;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.text + StringDecryptor.decrypt("")
                + mediaTitle + StringDecryptor.decrypt("") + mediaDescription
                + StringDecryptor.decrypt("") + pageUrl + StringDecryptor.decrypt("") + mediaExtra + StringDecryptor.decrypt("");
    }
}
