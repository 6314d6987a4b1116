/*
 * Checks which WEIXIN message object the builder picks for each kind of media, and that it trims
 * image data, thumbnails, titles and descriptions to fixed limits. It also holds static helpers
 * that the other media tests import: one makes PNGs of random pixels, others write and read temp
 * files, and one fills a ShareContent. Each test builds content, passes it to build and casts
 * mediaObject to the expected WX class, so a wrong choice fails with a ClassCastException.
 */
package com.umeng.socialize.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeixinMessageBuilderTest {

    /** A PNG of random pixels: it doesn't compress, so its size is about 4 * size * size bytes. */
    static byte[] noisyPng(int size) {
        // Seeding Random with size gives the same pixels for a given size on every run, so file
        // sizes and byte comparisons are repeatable.
        int[] colors = new int[size * size];
        Random random = new Random(size);
        for (int i = 0; i < colors.length; i++) {
            // The OR sets the alpha byte to 0xFF so every pixel is opaque, and nextInt(0xFFFFFF)
            // supplies the 24 colour bits, from 0 up to but not including 0xFFFFFF.
            colors[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG compression ignores the quality argument, and random pixels leave deflate little to
        // shrink: size 300 gives roughly 4 * 300 * 300 = 360000 bytes.
        Bitmap.createBitmap(colors, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    static File file(byte[] data) throws Exception {
        // Files always get a share prefix and a .png suffix in the app cache whatever the bytes
        // are, which is how ImageMediaTest hands over a JPEG.
        File file = File.createTempFile("share", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream output = new FileOutputStream(file);
        output.write(data);
        output.close();
        return file;
    }

    static byte[] read(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    static ShareContent content(String title, String text, UMediaObject media, String targetUrl) {
        ShareContent content = new ShareContent();
        content.mTitle = title;
        content.mText = text;
        content.mMedia = media;
        content.mTargetUrl = targetUrl;
        return content;
    }

    private static WXMediaMessage build(ShareContent content) {
        return new WeixinMessageBuilder(content).buildMessage();
    }

    @Test
    public void choosesTheMessageObjectByMediaKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no media, the text becomes a WXTextObject and is also copied into the description.
        WXMediaMessage text = build(content("Title", "Text", null, null));
        assertEquals("Text", ((WXTextObject) text.mediaObject).text);
        assertEquals("Text", text.description);

        byte[] png = noisyPng(20);
        WXMediaMessage image = build(content("Title", null, new ImageMedia(app, png), null));
        assertArrayEquals(png, ((WXImageObject) image.mediaObject).imageData);

        // A file image plus a target URL gives a webpage message whose thumbData is filled from
        // that image.
        WXMediaMessage page = build(content("Title", "Text", new ImageMedia(app, file(png)), "http://example.org/page"));
        assertEquals("http://example.org/page", ((WXWebpageObject) page.mediaObject).webpageUrl);
        assertEquals("Title", page.title);
        assertTrue(page.thumbData.length > 0);

        MusicMedia music = new MusicMedia("http://example.org/song.mp3");
        music.setPageUrl("http://example.org/song");
        music.setLowBandUrl("http://example.org/song-low");
        music.setTitle("Song");
        WXMediaMessage song = build(content("Title", "Text", music, null));
        WXMusicObject musicObject = (WXMusicObject) song.mediaObject;
        // The page URL goes to musicUrl and the audio file URL to musicDataUrl, not the other way
        // round.
        assertEquals("http://example.org/song", musicObject.musicUrl);
        assertEquals("http://example.org/song.mp3", musicObject.musicDataUrl);
        assertEquals("http://example.org/song-low", musicObject.musicLowBandUrl);
        assertEquals("Song", song.title);

        WXMediaMessage video = build(content("Title", "Text", new VideoMedia("http://example.org/clip.mp4"), null));
        assertEquals("http://example.org/clip.mp4", ((WXVideoObject) video.mediaObject).videoUrl);

        File emojiFile = file(png);
        // An ImageShareMedia made from a File becomes an emoji object that holds that file's path.
        ImageShareMedia emojiMedia = new ImageShareMedia(app, emojiFile);
        WXMediaMessage emoji = build(content(null, null, emojiMedia, null));
        assertEquals(emojiFile.toString(), ((WXEmojiObject) emoji.mediaObject).emojiPath);
        // with no thumbnail set, the image's own bytes are the share's image data
        assertArrayEquals(png, emojiMedia.getImageData());
        emojiMedia.toString(); // no thumbnail is set
    }

    @Test
    public void keepsImageThumbTitleAndDescriptionWithinTheirLimits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] big = noisyPng(300);
        WXMediaMessage image = build(content(null, null, new ImageMedia(app, big), null));
        // 100 * 1024 is 102400 bytes, well under the roughly 360000-byte source, so the builder
        // must have shrunk the image.
        assertTrue(((WXImageObject) image.mediaObject).imageData.length <= 100 * 1024);

        char[] longText = new char[1500];
        Arrays.fill(longText, 'a');
        VideoMedia clip = new VideoMedia("http://example.org/clip.mp4");
        clip.setThumb(new ImageMedia(app, big));
        WXMediaMessage video = build(content(new String(longText), new String(longText), clip, null));
        // The thumb limit is 32 * 1024, 32768 bytes, tighter than the image limit above.
        assertTrue(video.thumbData.length <= 32 * 1024);
        // Both 1500-character strings are cut, the title to 512 characters and the description to
        // 1024.
        assertEquals(512, video.title.length());
        assertEquals(1024, video.description.length());
    }
}
