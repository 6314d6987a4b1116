/*
 * Turns a ShareContent into a WeChat SDK WXMediaMessage. The constructor copies the title, text,
 * media and target URL. buildMessage then picks one builder from the media's runtime type and from
 * whether text is present: text, emoji, image, music, video, or a webpage for text plus image. It
 * finishes by shrinking an oversized thumbnail and cutting a long title and description. The
 * image, music, video and webpage builders start from buildBaseMessage, which attaches a thumbnail
 * from the media's file or path. updateShareType sets the shareType label using the same order of
 * checks.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.strings.runtime.crypto.core.StringDecryptor;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.utils.DeviceUtils;
import com.umeng.socialize.utils.ImageCache;
import com.umeng.socialize.utils.SocializeLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeixinMessageBuilder {
    public static final String TYPE_TEXT = StringDecryptor.decrypt("");
    public static final String TYPE_IMAGE = StringDecryptor.decrypt("");
    public static final String TYPE_TEXT_IMAGE = StringDecryptor.decrypt("");
    public static final String TYPE_VIDEO = StringDecryptor.decrypt("");
    public static final String TYPE_MUSIC = StringDecryptor.decrypt("");
    public static final String TYPE_EMOJI = StringDecryptor.decrypt("");

    /**
     * Stays null until updateShareType runs, and keeps its previous value when no case there
     * matches.
     */
    public String shareType;

    private final String emptyTitle = StringDecryptor.decrypt("");
    private WXMediaMessage message = null;
    private ShareContent shareContent;
    private String title;
    private String text;
    private UMediaObject media;
    /**
     * When this is empty, buildWebpageMessage writes a fallback constant into it, so later calls
     * see that fallback rather than an empty value.
     */
    private String targetUrl;

    /**
     * 缩略图的宽高
     */
    private final int thumbSize = 150;
    /**
     * 缩略图最大大小，单位字节
     */
    private final int maxThumbBytes = 32 * 1024;
    /**
     * 图片数据的最大大小，单位字节
     */
    private final int maxImageBytes = 100 * 1024;

    /**
     * These are byte limits for the message title and description, counted in the platform default
     * charset. buildMessage cuts any value whose length is at or over them.
     */
    private final int maxTitleBytes = 512;
    private final int maxDescriptionBytes = 1024;

    private final int sceneTimeline = 1;
    private final int sceneSession = 2;

    public WeixinMessageBuilder(ShareContent shareContent) {
        this.shareContent = shareContent;
        this.title = shareContent.mTitle;
        this.text = shareContent.mText;
        this.media = shareContent.mMedia;
        this.targetUrl = shareContent.mTargetUrl;
    }


    /**
     * 根据分享的文本和媒体确定分享类型标记。
     */
    public void updateShareType() {
        // Order matters here. ImageShareMedia is tested before the plain ImageMedia cases. An
        // ImageMedia with empty text becomes TYPE_IMAGE, while one with text falls through to
        // TYPE_TEXT_IMAGE. Empty text with no media matches no case.
        if (!TextUtils.isEmpty(text) && null == media) {
            shareType = TYPE_TEXT;
        } else if (null != media && media instanceof ImageShareMedia) {
            shareType = TYPE_EMOJI;
        } else if (TextUtils.isEmpty(text) && null != media && media instanceof ImageMedia) {
            shareType = TYPE_IMAGE;
        } else if (null != media && media instanceof MusicMedia) {
            shareType = TYPE_MUSIC;
        } else if (null != media && media instanceof VideoMedia) {
            shareType = TYPE_VIDEO;
        } else if (!TextUtils.isEmpty(text) && null != media && media instanceof ImageMedia) {
            shareType = TYPE_TEXT_IMAGE;
        }
    }

    /**
     * 创建微信消息
     *
     * @return 微信消息
     */
    public WXMediaMessage buildMessage() {
        // Returns null when there is no media and the text is empty, or when the media matches
        // none of the types below.
        WXMediaMessage message = null;
        if (shareContent.mMedia == null) {//文本

            if(!TextUtils.isEmpty(shareContent.mText))
            {
                SocializeLog.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                message = buildTextMessage();
            }

        } else if(shareContent.mMedia instanceof  ImageShareMedia){
            message = buildEmojiMessage();
        } else if(TextUtils.isEmpty(shareContent.mText) && shareContent.mMedia instanceof ImageMedia)
        {//只有图片
            SocializeLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            message = buildImageMessage();
        }else if (shareContent.mMedia instanceof MusicMedia) {//音乐
            message = buildMusicMessage();
        } else if (shareContent.mMedia instanceof VideoMedia) {//视频
            message = buildVideoMessage();
        }
        else if(!TextUtils.isEmpty(shareContent.mText) && shareContent.mMedia instanceof ImageMedia)
        {//文本+图片
            SocializeLog.debug(StringDecryptor.decrypt(""));
            message = buildWebpageMessage();
        }


        if (null != message) {
            // 检查缩略图大小。
            byte[] data = message.thumbData;
            // Only thumbnails over 32768 bytes are recompressed. compressThumb may return an empty
            // array if ten JPEG passes never get under the limit.
            if (data != null && data.length > maxThumbBytes) {
                message.thumbData = compressThumb(data, maxThumbBytes);
                SocializeLog.debug(StringDecryptor.decrypt("") + message.thumbData.length / 1024 + StringDecryptor.decrypt(""));
            }

            // A 600-byte title, for example, keeps its first 512 bytes, decoded back with the
            // default charset. A shorter or empty title leaves message.title as it is and only
            // resets the builder's own title field to emptyTitle.
            if (!TextUtils.isEmpty(message.title)
                    && message.title.getBytes().length >= maxTitleBytes) {
                byte[] bytes = message.title.getBytes();
                message.title = new String(bytes, 0, maxTitleBytes);
            } else {
                title = emptyTitle;
            }

            // The description gets the same cut, at 1024 bytes.
            if (!TextUtils.isEmpty(message.description)
                    && message.description.getBytes().length >= maxDescriptionBytes) {
                byte[] bytes = message.description.getBytes();
                message.description = new String(bytes, 0, maxDescriptionBytes);
            }
        }

        return message;
    }

    /**
     * 为了减少大小,根据maxSize压缩缩略图数据
     *
     * @param data    缩略图数据
     * @param maxSize 最大大小
     * @return 缩略图数据
     */
    private byte[] compressThumb(byte[] data, int maxSize) {
        // Data under maxSize comes back unchanged. buildMessage only calls this for data over
        // maxThumbBytes.
        if (data == null || data.length < maxSize) {
            // 传的数据本身就较小，不需要压缩
            return data;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        boolean compressed = false;


        // Quality falls geometrically with i: (int)(0.8^i*100) gives 80, 64, 51, 40 and so on,
        // down to 10 at i = 10. Each pass encodes the full decoded bitmap again.
        int i = 1;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        while (compressed == false && i <= 10) { // 最多尝试压缩10次，否则不要再试了
            int quality = (int) (Math.pow(0.8, i) * 100);
            SocializeLog.debug(StringDecryptor.decrypt("") + quality);

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            SocializeLog.debug(StringDecryptor.decrypt("") + output.toByteArray().length / 1024 + StringDecryptor.decrypt(""));

            if (output != null && output.size() < maxSize) {
                compressed = true;
            } else {
                // A pass whose result is still too large is discarded. After ten failed passes the
                // stream is empty, so the returned array has length zero and an error is logged.
                output.reset();
            }
            i++;
        }

        if (output != null) {
            data = output.toByteArray(); // 压缩后的Thumb数据

            if (!bitmap.isRecycled()) {
                // The decoded bitmap is recycled here because nothing uses it after compression.
                bitmap.recycle();
            }

            if (data != null && data.length <= 0) {
                SocializeLog.error(StringDecryptor.decrypt(""));
            }
        }
        return data;
    }


    private WXMediaMessage buildEmojiMessage(){
        ImageShareMedia imageMedia = (ImageShareMedia)  shareContent.mMedia;
        ImageMedia imageMedia1 = imageMedia.image;


        File file = imageMedia1.getFile();
        // The emoji path starts as the image's local file, if it has one.
        String url = file == null ? null : file.toString();

        WXEmojiObject emojiData = new WXEmojiObject();
        // For an image with a source, the path is replaced by the local cache path for its data
        // URL. If that file is not yet on disk, the image is loaded through ImageCache at
        // thumbnail size. The path is set either way.
        if(imageMedia.image.hasSource())
        {
            String targetUrl = imageMedia1.getDataUrl();
            url = ImageCache.getLocalPath(targetUrl);
            File localFile = new File(url);
            if(!localFile.exists()){
                ImageCache.loadBitmap(targetUrl, thumbSize, thumbSize);
            }
        }
        emojiData.emojiPath = url;

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = emojiData;

        // The thumbnail is chosen in this order: the thumb object's data, then a bitmap loaded at
        // 150x150 from the thumb path, then the image's own thumb data.
        if (null != imageMedia.getThumb()) {
            byte[] data = imageMedia.thumb.getThumbData();
            message.thumbData = data;
        }
        else if(!TextUtils.isEmpty(imageMedia.getThumbPath()))
        {
            String thumbPath = imageMedia.getThumbPath();

            Bitmap bitmap = ImageCache.loadBitmap(thumbPath, thumbSize, thumbSize);
            byte[] data = ImageCache.compressBitmapToBytes(bitmap);
            message.thumbData = data;
            // The bitmap is recycled only after compressBitmapToBytes has produced the bytes.
            if (bitmap != null) {
                bitmap.recycle();
            }

        }
        else {
            message.thumbData = imageMedia.image.getThumbData();
        }


        // Uses the share title copied in the constructor, not the media's own title.
        message.title = title;

        message.description = shareContent.mText;

        return message;
    }

    /**
     * 创建音乐数据。
     *
     * @return 微信消息。
     */
    private WXMediaMessage buildMusicMessage() {
        MusicMedia mediaObject = (MusicMedia) shareContent.mMedia;
        WXMusicObject music = new WXMusicObject();

        // 音乐的Url地址
        if (TextUtils.isEmpty(mediaObject.getPageUrl())) {
            if (TextUtils.isEmpty(shareContent.mTargetUrl)) {
                music.musicUrl = StringDecryptor.decrypt("");
            } else {
                music.musicUrl = shareContent.mTargetUrl;
            }
        } else {
            music.musicUrl = mediaObject.getPageUrl();
        }

        // 音乐数据Url地址
        music.musicDataUrl = mediaObject.getDataUrl();

        // 低带宽下的音乐数据Url地址
        if (!TextUtils.isEmpty(mediaObject.getTargetUrl())) {
            music.musicLowBandDataUrl = mediaObject.getTargetUrl();
        }

        // 低带宽下的音乐Url地址
        if (!TextUtils.isEmpty(mediaObject.getLowBandUrl())) {
            music.musicLowBandUrl = mediaObject.getLowBandUrl();
        }

        // buildBaseMessage may already attach a thumbnail from the media's thumb object. The cover
        // block below can overwrite it.
        WXMediaMessage message = buildBaseMessage();
        message.mediaObject = music;
        // 此处应显示为音乐名称
        if (TextUtils.isEmpty(mediaObject.getTitle())) {
            if (TextUtils.isEmpty(shareContent.mTitle)) {
                message.title = StringDecryptor.decrypt("");
            } else {
                message.title = shareContent.mTitle;
            }
        } else {
            message.title = mediaObject.getTitle();
        }
        // 音乐描述
        message.description = shareContent.mText;
        message.mediaObject = music;


        // With a null cover URL, the base thumbnail is kept. Otherwise the thumb object's bytes
        // are preferred, then those of an ImageMedia built from the cover URL with the app
        // context. Null bytes leave the base thumbnail untouched.
        if (mediaObject.getCoverUrl() == null || ("".equals(mediaObject.getCoverUrl()) && mediaObject.getCoverUrl() == null)) {

        } else {
            byte[] thumbData = null;
            if (null != mediaObject.getThumb()) {
                thumbData = mediaObject.getThumb().getBytes();
            } else if (!TextUtils.isEmpty(mediaObject.getCoverUrl())) {
                String path = mediaObject.getCoverUrl();
                Context context = DeviceUtils.appContext;
                ImageMedia media = new ImageMedia(context, path);
                thumbData = media.getBytes();
            }


            if (thumbData != null) {
                SocializeLog.debug(StringDecryptor.decrypt(""));
                message.thumbData = thumbData;
            }
        }
        return message;
    }


    private WXMediaMessage buildTextMessage() {


        // 将Text赋值给WXxxObject
        WXTextObject textObject = new WXTextObject();
        // The text goes into both the text object and the description, and the title is the share
        // title.
        textObject.text = shareContent.mText;

        // 将WXxxObject赋值给WXMediaObject
        WXMediaMessage textMessage = new WXMediaMessage();
        textMessage.mediaObject = textObject;

        textMessage.description = shareContent.mText;
        textMessage.title = title;

        return textMessage;
    }

    /**
     * 创建图片消息
     *
     * @return 微信消息
     */
    private WXMediaMessage buildImageMessage() {
        ImageMedia imageObject = (ImageMedia) shareContent.mMedia;

        WXImageObject image = new WXImageObject();
        WXMediaMessage message = buildBaseMessage();

        // A local image (one with no source) is sent as bytes, recompressed by ImageCache when
        // over 102400 bytes. An image with a source sends its path as imageUrl plus its bytes,
        // with no size check.
        if(!imageObject.hasSource())
        {
            image.imageData = imageObject.getBytes();
            if(image.imageData.length > maxImageBytes)
            {
                image.imageData = ImageCache.compressToSize(image.imageData,maxImageBytes);
            }

            message.mediaObject = image;
        }
        else {
            image.imageUrl = imageObject.getPath();
            image.imageData = imageObject.getBytes();
            message.mediaObject = image;
        }

        return message;
    }

    /**
     * 创建视频数据。
     *
     * @return 微信消息。
     */
    private WXMediaMessage buildVideoMessage() {
        VideoMedia videoObject = (VideoMedia) shareContent.mMedia;

        WXVideoObject video = new WXVideoObject();

        // The video's data URL becomes videoUrl. A low-band URL is set only when it is non-empty.
        video.videoUrl = videoObject.getDataUrl();
        if (!TextUtils.isEmpty(videoObject.getLowBandUrl())) {
            video.videoLowBandUrl = videoObject.getLowBandUrl();
        }

        WXMediaMessage message = buildBaseMessage();
        message.mediaObject = video;
        // The title falls back from the share title to a constant. The video's own title is not
        // read.
        if (TextUtils.isEmpty(shareContent.mTitle)) {
            message.title = StringDecryptor.decrypt("");
        } else {
            message.title = shareContent.mTitle;
        }

        message.description = shareContent.mText;


        byte[] thumbData = null;
        // A thumbnail path wins over the thumb object. Null or empty byte arrays are not assigned,
        // so in that case the thumbnail from buildBaseMessage stays.
        if (!TextUtils.isEmpty(videoObject.getThumbnail())) {
            String path = videoObject.getThumbnail();
            Context context = DeviceUtils.appContext;
            ImageMedia media = new ImageMedia(context, path);
            thumbData = media.getBytes();
        } else if (null != videoObject.getThumb()) {
            thumbData = videoObject.getThumb().getBytes();
        }

        if (null != thumbData && thumbData.length > 0) {
            message.thumbData = thumbData;
        }

        return message;
    }

    /**
     * 创建网页消息，用于文本加图片的分享。
     */
    private WXMediaMessage buildWebpageMessage() {
        ImageMedia image = (ImageMedia) shareContent.mMedia;
        // An empty target URL is replaced with a constant, and the constant is stored back in the
        // field.
        if(TextUtils.isEmpty(targetUrl))
        {
            targetUrl = StringDecryptor.decrypt("");
        }

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = targetUrl;

        // The thumbnail comes from buildBaseMessage, which for an ImageMedia uses its file or its
        // path.
        WXMediaMessage message = buildBaseMessage();
        message.title = title;

        /** 设置描述内容 **/
        message.description = shareContent.mText;

        message.mediaObject = wxWebpageObject;
        return message;
    }

    /**
     * 创建一个带缩略图的基础消息
     *
     * @return 微信消息
     */
    private WXMediaMessage buildBaseMessage() {
        // At most one of imagePath and thumbPath gets set: a local file gives thumbPath, and
        // otherwise the media's path gives imagePath. Other media types, or a video or music with
        // no thumb, yield a message with no thumbnail.
        String imagePath = null;
        String thumbPath = null;
        if (shareContent.mMedia instanceof ImageMedia) {
            ImageMedia media = (ImageMedia) shareContent.mMedia;
            if (null != media.getFile()) {
                thumbPath = media.getFile().toString();
                SocializeLog
                        .debug(StringDecryptor.decrypt(""), thumbPath);
            } else {
                imagePath = media.getPath();
            }
        } else if (shareContent.mMedia instanceof VideoMedia) {
            VideoMedia media = (VideoMedia) shareContent.mMedia;
            ImageMedia thumb = media.getThumb();

            if (null != thumb) {
                if (null != thumb && null != thumb.getFile()) {
                    thumbPath = thumb.getFile().toString();
                } else {
                    imagePath = thumb.getPath();
                }
            }
        } else if (shareContent.mMedia instanceof MusicMedia) {
            MusicMedia media = (MusicMedia) shareContent.mMedia;
            ImageMedia thumb = media.getThumb();
            if (null != thumb) {
                if (null != thumb && null != thumb.getFile()) {
                    thumbPath = thumb.getFile().toString();
                } else {
                    imagePath = thumb.getPath();
                }
            }
        }


        WXMediaMessage message = new WXMediaMessage();
        // A plain path is loaded through ImageCache at 150x150 and compressed to bytes. A file
        // path goes through loadBitmap and setThumbImage, after which the bitmap is recycled.
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = ImageCache.loadBitmap(imagePath, thumbSize, thumbSize);
            byte[] data = ImageCache.compressBitmapToBytes(bitmap);
            message.thumbData = data;
        } else if (!TextUtils.isEmpty(thumbPath)) {
            Bitmap bitmap = loadBitmap(thumbPath);

            SocializeLog
                    .debug(StringDecryptor.decrypt(""), "" + bitmap);
            message.setThumbImage(bitmap);
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return message;
    }


    /**
     * 只加载缩略图大小的图片
     *
     * @param url 原始图片URL
     * @return 加载之后的图片
     */
    private Bitmap loadBitmap(String url) {
        SocializeLog
                .debug(StringDecryptor.decrypt(""), url);
        Bitmap bitmap = null;
        // Returns null unless the URL is already cached, so an uncached file gets no thumbnail.
        // Cached files of at least 32768 bytes are scaled to 150x150, and smaller ones load at
        // full size.
        if (ImageCache.isCached(url)) {
            SocializeLog
                    .debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
            if (ImageCache.isFileAtLeast(url, 1024 * 32)) { // 文件大于32K
                bitmap = ImageCache
                        .loadScaledBitmap(url, thumbSize, thumbSize);
                SocializeLog
                        .debug(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + bitmap);
            } else {
                bitmap = ImageCache.loadBitmapUnscaled(url);
                SocializeLog
                        .debug(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + bitmap);
            }
        }
        return bitmap;
    }
}
