/*
 * Gives platform message builders the title, description and target link of a ShareContent. Image
 * media comes from the content, while music and video media come only from their setters.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

/**
 * 平台消息构建的基类: 从分享内容取出标题、文字、链接和各种媒体。
 */
public class MessageBuilder {
    private final ShareContent content;
    private MusicMedia musicMedia;
    private VideoMedia videoMedia;

    public MessageBuilder(ShareContent content) {
        this.content = content;
    }

    public String getTitle() {
        return content.mTitle;
    }

    public String getDescription() {
        return content.mText;
    }

    public String getTargetUrl() {
        return content.mTargetUrl;
    }

    public ImageMedia getImageMedia() {
        // Null when the content has no media or its media is of another type.
        return content.mMedia instanceof ImageMedia ? (ImageMedia) content.mMedia : null;
    }

    public MusicMedia getMusicMedia() {
        return musicMedia;
    }

    public void setMusicMedia(MusicMedia musicMedia) {
        this.musicMedia = musicMedia;
    }

    public VideoMedia getVideoMedia() {
        return videoMedia;
    }

    public void setVideoMedia(VideoMedia videoMedia) {
        this.videoMedia = videoMedia;
    }
}
