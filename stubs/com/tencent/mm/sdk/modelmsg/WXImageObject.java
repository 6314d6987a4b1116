/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), outside code that can't be had here: Maven Central serves
 * only its successor (com.tencent.mm.opensdk), in another package and without WXImageObject.imageUrl.
 * Holds the fields that the share SDK fills.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
    public byte[] imageData;
    public String imageUrl;
}
