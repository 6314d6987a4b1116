/*
 * Holds a single image as JPEG bytes, set from a bitmap by b.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微博消息的图片部分。
 */
public class ImageObject {
    /** 图片数据, JPEG */
    public byte[] imageData;

    /** 设置图片 */
    public void b(Bitmap bitmap) {
        // There is no null check, so a null bitmap throws, and each call replaces imageData.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        imageData = output.toByteArray();
    }
}
