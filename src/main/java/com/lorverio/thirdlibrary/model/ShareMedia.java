/*
 * Plain data holder for media to share: one image Uri, its thumbnail Uri, and a list of image path
 * strings for multi-image shares, all set together by the constructor.
 */
package com.lorverio.thirdlibrary.model;

import android.net.Uri;

import java.util.ArrayList;

public class ShareMedia {
    /**
     * 单张图片
     */
    public Uri fileUri;
    /**
     * 小图缩略图
     */
    public Uri thumbUri;

    /**
     * 多图
     */
    public ArrayList<String> imagePaths;

    public ShareMedia(Uri fileUri, Uri thumbUri, ArrayList<String> imagePaths) {
        this.fileUri = fileUri;
        this.thumbUri = thumbUri;
        this.imagePaths = imagePaths;
    }
}
