package com.amap.api.services.cloud;

/**
 * An image of a cloud table item: its id, preview and url.
 */
public class CloudImage {
    private String id;
    private String preurl;
    private String url;

    public CloudImage(String id, String preurl, String url) {
        this.id = id;
        this.preurl = preurl;
        this.url = url;
    }
}
