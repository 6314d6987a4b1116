/*
 * Builds the SINA share message from a ShareContent and checks that the text, image and webpage
 * land in the expected fields, and that music and video media take the place of the webpage object
 * in c. The build helper sets the application as context before every buildMessage call. Thumbnail
 * sizes are checked against the source PNG's length, since noisyPng images barely compress.
 */
package com.umeng.socialize.media;

import static com.umeng.socialize.media.WeixinMessageBuilderTest.content;
import static com.umeng.socialize.media.WeixinMessageBuilderTest.noisyPng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.b;
import com.umeng.socialize.ShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiboMessageBuilderTest {

    private static b build(ShareContent content) {
        WeiboMessageBuilder builder = new WeiboMessageBuilder(content);
        builder.setContext(RuntimeEnvironment.getApplication());
        return builder.buildMessage();
    }

    @Test
    public void buildsTextImageAndWebpageWithASmallThumb() {
        Application app = RuntimeEnvironment.getApplication();
        ShareContent content = content("Title", "Text", new ImageMedia(app, noisyPng(20)), "http://example.org/page");
        // By the 4 * size * size estimate a 200-pixel noisy PNG is about 160000 bytes, so page.m
        // being smaller shows this extra image was shrunk for the page.
        byte[] extra = noisyPng(200);
        content.mExtra = new ImageMedia(app, extra);
        b message = build(content);
        assertEquals("Text", message.a.n);
        assertTrue(message.b_3.imageData.length > 0);
        WebpageObject page = (WebpageObject) message.c;
        assertEquals("http://example.org/page", page.h);
        assertEquals("Title", page.k);
        assertEquals("Text", page.l);
        assertTrue(page.m.length < extra.length);
        assertTrue(page.b());
    }

    @Test
    public void musicAndVideoTakeThePlaceOfTheWebpage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicMedia song = new MusicMedia("http://example.org/song.mp3");
        song.setThumb(new ImageMedia(app, noisyPng(20)));
        MusicObject music = (MusicObject) build(content("", "Text", song, "http://example.org/page")).c;
        assertEquals("http://example.org/song.mp3", music.q);
        // No duration is set on the song, yet the builder still puts 10 in s.
        assertEquals(10, music.s);
        assertFalse(music.b());

        VideoMedia clip = new VideoMedia("http://example.org/clip.mp4");
        clip.setDuration(30);
        clip.setThumb(new ImageMedia(app, noisyPng(20)));
        VideoObject video = (VideoObject) build(content("Clip", "Text", clip, null)).c;
        assertEquals("http://example.org/clip.mp4", video.h);
        // The 30 given to setDuration reaches s unchanged.
        assertEquals(30, video.s);
        assertTrue(video.m.length > 0);

        // a thumbnail address is compressed as a thumbnail image is
        byte[] large = noisyPng(200);
        clip.setThumb(new ImageMedia(app, large));
        byte[] fromImage = ((VideoObject) build(content("Clip", "Text", clip, null)).c).m;
        // The thumb image is cleared before the thumbnail address is set, so the next build has
        // only the address to use.
        clip.setThumb(null);
        clip.setThumbnail(WeixinMessageBuilderTest.file(large).toURI().toString());
        video = (VideoObject) build(content("Clip", "Text", clip, null)).c;
        // Equal arrays from the same 200-pixel source show that the address and the image pass
        // through the same compression step.
        assertArrayEquals(fromImage, video.m);
    }
}
