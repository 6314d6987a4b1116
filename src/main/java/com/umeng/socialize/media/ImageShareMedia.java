/*
 * Wraps an image, given as a file or a URL, as shareable media of type IMAGE, with an optional
 * separate thumbnail that only setThumb fills. Image bytes come from the wrapped ImageMedia, and
 * buildParams reports content and type only when checkValid passes.
 */
package com.umeng.socialize.media;

import android.content.Context;

import com.umeng.socialize.net.utils.ParamKeys;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.obfuscator.runtime.strings.core.StringDecryptor;

public class ImageShareMedia extends MediaObjectBase {
    public ImageMedia image;
    public ImageMedia thumb;

    /**
     * Unlike the URL constructor, this one passes no URL to the base class, so the base is built
     * with its no-argument constructor.
     */
    public ImageShareMedia(Context context, File file) {
        image = new ImageMedia(context, file);
    }

    public ImageShareMedia(Context context, String imgUrl) {
        super(imgUrl);
        image = new ImageMedia(context, imgUrl);
    }

    @Override
    public UMediaObject.MediaType getMediaType() {
        return UMediaObject.MediaType.IMAGE;
    }

    @Override
    public final Map<String, Object> buildParams() {
        Map<String,Object> params = new HashMap<String, Object>();
        // When checkValid fails, the map is returned empty, not null.
        if(checkValid()) {
            params.put(ParamKeys.MEDIA_CONTENT, content);
            params.put(ParamKeys.MEDIA_TYPE, getMediaType());
        }
        return params;
    }

    public void setThumb(ImageMedia imageMedia){
        thumb = imageMedia;
    }

    @Override
    public byte[] getImageData() {
        return image!= null?image.getImageData():null;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("")+thumb+StringDecryptor.decrypt("");
    }

    @Override
    public boolean isImage() {
        return true;
    }

    public ImageMedia getThumb(){
        return thumb;
    }
}
