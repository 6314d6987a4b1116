/*
 * A plain bean with the default constructor. Each field stays null until its setter runs, so a
 * reader must handle null for any part left unset.
 */
package com.lorverio.thirdlibrary.model;

/**
 * 分享的信息: 链接、标题、描述、正文和图片地址。
 */
public class ShareInfoBean {
    private String url;
    private String title;
    private String description;
    private String content;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
