/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), outside code that can't be had here: Maven Central serves
 * only its successor (com.tencent.mm.opensdk), in another package and without WXImageObject.imageUrl.
 * Holds the fields that the share SDK fills.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public String title;
    public String description;
    /** JPEG */
    public byte[] thumbData;
    /** one of the WX*Object classes */
    public Object mediaObject;

    /** no thumb when there is no bitmap */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        thumbData = output.toByteArray();
    }
}
