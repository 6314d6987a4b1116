/*
 * Media shared through ShareContent, tagged with one of four kinds.
 */
package com.umeng.socialize.media;

/**
 * 分享的多媒体对象。
 */
public interface UMediaObject {
    enum MediaType {
        IMAGE, VEDIO, MUSIC, WEBPAGE
    }

    MediaType getMediaType();
}
