/*
 * Turns ShareContent into a Weibo SDK message: the constructor sorts the content's media into
 * music, video and an extra image, and buildMessage then assembles a text object, an optional
 * image object and at most one webpage, music or video object. Thumbnails larger than thumbLimit
 * are shrunk by compressToLimit through stepwise JPEG re-encoding, and a bundled drawable is used
 * when no thumbnail is given. setContext must be called before buildMessage whenever that drawable
 * may be needed, because its lookup reads resources from the stored context.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.utils.DeviceUtils;
import com.umeng.socialize.utils.SocializeLog;
import com.obfuscator.runtime.strings.core.StringDecryptor;

import java.io.ByteArrayOutputStream;

public class WeiboMessageBuilder extends MessageBuilder {

    private Context context;
    /**
     * 32 * 768 = 24576 bytes, the ceiling that thumbnails from extra, music and video media are
     * compressed toward.
     */
    private final int thumbLimit = 32 * 768; // 分享的缩略图大小 24k
    private final int imageLimit = 150 * 1024;

    /**
     * Optional image used as the webpage thumbnail; set from ShareContent.mExtra.
     */
    private ImageMedia extra;


    public WeiboMessageBuilder(ShareContent content) {
        super(content);

        // Music and video media are handed to the base builder here so that buildMessage can find
        // them through getMusicMedia and getVideoMedia.
        if(content.mMedia != null && content.mMedia instanceof VideoMedia) {
            setVideoMedia((VideoMedia) content.mMedia);
        }

        if (content.mMedia != null && content.mMedia instanceof MusicMedia) {
            setMusicMedia((MusicMedia) content.mMedia);
        }

        // mExtra must be an ImageMedia when non-null; anything else makes this cast throw
        // ClassCastException.
        if (content.mExtra != null) {
            extra = (ImageMedia) content.mExtra;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each later step assigns field c again, so a later match replaces an earlier one: with a
     * target URL, music and video all present, the video object is what remains.
     */
    public com.sina.weibo.sdk.api.b buildMessage() {
        com.sina.weibo.sdk.api.b message = new com.sina.weibo.sdk.api.b();

        message.a = buildTextObject();
        if (getImageMedia() != null) {
            message.b_3 = buildImageObject();
        }

        if( !TextUtils.isEmpty(getTargetUrl())) {
            message.c = buildWebpageObject();
        }

        if (getMusicMedia() != null) {
            message.c = buildMusicObject();
            SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        if(getVideoMedia() != null){
            message.c = buildVideoObject();
            SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return message;
    }

    private TextObject buildTextObject() {
        TextObject textObject = new TextObject();
            textObject.n = getDescription();
        return textObject;
    }

    /**
     * The image object stays empty when the media has no bitmap; otherwise the bitmap is rebuilt
     * by decoding the media's byte form.
     */
    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        if(getImageMedia().getBitmap() != null) {
            byte[] bytes = getImageMedia().getBytes();
            imageObject.b(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        return imageObject;
    }

    private WebpageObject buildWebpageObject() {
        WebpageObject webpageObject = new WebpageObject();

        webpageObject.j = com.sina.weibo.sdk.c.n.a() ;

        // An empty title is replaced by a fixed string from StringDecryptor.
        if(TextUtils.isEmpty(getTitle())) {
            webpageObject.k = StringDecryptor.decrypt("");
        } else {
            webpageObject.k = getTitle();
        }
        webpageObject.l = getDescription();


        Bitmap bitmap = null;
        // Thumbnail choice: an extra image over 24576 bytes is compressed and decoded, a smaller
        // one is used as its bitmap directly, and without extra the bundled drawable is loaded,
        // which needs the context from setContext.
        if( extra != null) {
            byte[] bytes = extra.getBytes();
            if(extra.getBytes().length  > thumbLimit ) {
                 bitmap = BitmapFactory.decodeByteArray(compressToLimit(bytes, thumbLimit), 0, compressToLimit(bytes, thumbLimit).length);
            } else {
                bitmap = extra.getBitmap();
            }
        } else {
            // 使用默认的
            bitmap = BitmapFactory.decodeResource(context.getResources(), ResourceHelper.getResourceId(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        }

        webpageObject.a(bitmap);
        webpageObject.h = getTargetUrl();
        webpageObject.o = getDescription();
        SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + webpageObject.b());

        return webpageObject;
    }

    /**
     * PNG is lossless, so the quality argument 100 does not affect the output; the whole bitmap is
     * written to memory.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    private MusicObject buildMusicObject() {
        MusicObject musicObject = new MusicObject();

        musicObject.j = com.sina.weibo.sdk.c.n.a() ;

        if(TextUtils.isEmpty(getTitle())) {
            musicObject.k = StringDecryptor.decrypt("");
        } else {
            musicObject.k = getTitle();
        }
        // This field is set from the url field now and overwritten below by getUrl when that is
        // non-empty.
        musicObject.l = getMusicMedia().url;

        Bitmap bitmap = null;
        // Thumbnail priority is the explicit thumb, then an image loaded from the cover URL, then
        // the bundled drawable; if compression yields null, the bitmap stays null.
        if( getMusicMedia().getThumb() != null) {
            byte[] bytes = compressToLimit(getMusicMedia().getThumb().getBytes(), thumbLimit);
            if(bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } else if( !TextUtils.isEmpty(getMusicMedia().getCoverUrl())) {
            byte[] bytes = compressToLimit(new ImageMedia(DeviceUtils.appContext, getMusicMedia().getCoverUrl()).getBytes(), thumbLimit);
            if(bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(),ResourceHelper.getResourceId(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        }

        musicObject.a(bitmap);
        musicObject.h = getMusicMedia().getActionUrl();

        if( !TextUtils.isEmpty(getMusicMedia().getDataUrl()) ) {
            musicObject.q = getMusicMedia().getDataUrl();
        }

        if(!TextUtils.isEmpty(getMusicMedia().getAlternateUrl()) ) {
            musicObject.r = getMusicMedia().getAlternateUrl();
        }

        if(!TextUtils.isEmpty(getMusicMedia().getTargetUrl())) {
            musicObject.p = getMusicMedia().getTargetUrl();
        }

        // A missing or non-positive duration falls back to 10.
        if( getMusicMedia().getDuration() > 0 ) {
            musicObject.s = getMusicMedia().getDuration();
        } else {
            musicObject.s = 10;
        }

        if(!TextUtils.isEmpty(getMusicMedia().getUrl())) {
            musicObject.l = getMusicMedia().getUrl();
        }

        if( !TextUtils.isEmpty(getDescription()) ) {
            musicObject.o = getDescription();
        }

        return musicObject;
    }

    private VideoObject buildVideoObject() {
        VideoObject videoObject = new VideoObject();

        videoObject.j = com.sina.weibo.sdk.c.n.a() ;

        if(TextUtils.isEmpty(getTitle())) {
            videoObject.k = StringDecryptor.decrypt("");
        } else {
            videoObject.k = getTitle();
        }

        videoObject.l = getDescription();

        Bitmap bitmap = null;
        // Same thumbnail order as for music, using the video's thumb, then its thumbnail URL, then
        // the bundled drawable.
        if( getVideoMedia().getThumb() != null) {
            byte[] bytes = compressToLimit(getVideoMedia().getThumb().getBytes(), thumbLimit);
            if(bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } else if( !TextUtils.isEmpty(getVideoMedia().getThumbnail())) {
            byte[] bytes = compressToLimit(new ImageMedia(DeviceUtils.appContext, getVideoMedia().getThumbnail()).getBytes(), thumbLimit);
            if(bytes != null) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(),ResourceHelper.getResourceId(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        }

        videoObject.a(bitmap);
        videoObject.h = getVideoMedia().getActionUrl();

        if( !TextUtils.isEmpty(getVideoMedia().getDataUrl()) ) {
            videoObject.q = getVideoMedia().getDataUrl();
        }

        if(!TextUtils.isEmpty(getVideoMedia().getAlternateUrl()) ) {
            videoObject.r = getVideoMedia().getAlternateUrl();
        }

        if(!TextUtils.isEmpty(getVideoMedia().getTargetUrl())) {
            videoObject.p = getVideoMedia().getTargetUrl();
        }

        if( getVideoMedia().getDuration() > 0 ) {
            videoObject.s = getVideoMedia().getDuration();
        } else {
            videoObject.s = 10;
        }

        if(!TextUtils.isEmpty(getVideoMedia().getUrl())) {
            videoObject.l = getVideoMedia().getUrl();
        }

        // Unlike the webpage and music objects, this field gets a fixed string rather than the
        // description.
        videoObject.o = StringDecryptor.decrypt("");
        return videoObject;
    }

    private VoiceObject buildVoiceObject() {

        return  null;
    }

    /**
     * Returns data unchanged when it is null or shorter than limit; otherwise re-encodes it as
     * JPEG at falling quality until the result is under limit.
     */
    private byte[] compressToLimit(byte[] data, int limit) {
        if (data != null && data.length >= limit) {

            ByteArrayOutputStream output = new ByteArrayOutputStream();

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            int options = 1;
            double index = 0.8;
            boolean isFinished = false;
            // lower the JPEG quality step by step until the output fits the limit
            while(!isFinished && options <= 20) {
                // Quality is 0.8 to the power of the attempt, times 100, truncated: attempt 1
                // gives 80, 2 gives 64, 3 gives 51, and attempt 20 gives 1, the last one tried.
                int rate = (int) (Math.pow(index, options) * 100);
                bitmap.compress(Bitmap.CompressFormat.JPEG, rate, output);
                if( output == null || output.size() >= limit ) {
                    // The buffer is cleared after each oversized try so the next encoding does not
                    // append to it; if all 20 tries stay too large, the buffer ends empty and a
                    // zero-length array is returned.
                    output.reset();
                    options++;
                } else {
                    isFinished = true;
                }
            }

            if( output != null ) {
                data = output.toByteArray();
                // clean the bitmap of resource
                if( !bitmap.isRecycled() ) {
                    bitmap.recycle();
                }

                if( data != null && data.length > 0) {
                    return  data; // 是一个有效的数据
                } else {
                    return data;
                }
            }
        }

        // Only reached when no compression was attempted; the log carries the length, with 0 for
        // null data.
        SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (data == null ? 0 : data.length));
        return data; // 没有被成功压缩，外部可以判断是否有效
    }
}
