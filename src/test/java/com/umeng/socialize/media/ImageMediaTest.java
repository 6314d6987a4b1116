/*
 * Checks how ImageMedia turns each kind of source (PNG bytes, a Bitmap, a file URI string, a
 * drawable resource id and a File) into bytes, a bitmap and a cache file, and what it gives when
 * loading fails. Image kinds are compared through ImageFormat.detect against FORMATS entries
 * rather than by fixed names. The PNG and file helpers come from WeixinMessageBuilderTest.
 * Config.isLoadImgByCompress is static, so the test switches it back off in finally to keep it
 * from leaking into other tests.
 */
package com.umeng.socialize.media;

import static com.umeng.socialize.media.WeixinMessageBuilderTest.file;
import static com.umeng.socialize.media.WeixinMessageBuilderTest.noisyPng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.common.ImageFormat;
import com.umeng.socialize.net.utils.ParamKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMediaTest {

    @Test
    public void eachSourceGivesBytesAndABitmap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] png = noisyPng(16);
        ImageMedia fromBytes = new ImageMedia(app, png);
        assertArrayEquals(png, fromBytes.getBytes());
        assertEquals(16, fromBytes.getBitmap().getWidth());
        // A byte-array image reports no source and its params stay empty, while the URI-string
        // image below has a source and a MEDIA_URL param.
        assertFalse(fromBytes.hasSource());
        assertArrayEquals(png, WeixinMessageBuilderTest.read(fromBytes.getFile()));

        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        ImageMedia fromBitmap = new ImageMedia(app, bitmap);
        // A Bitmap's bytes are detected as FORMATS[1], the same kind the converted JPEG gives
        // later, while the file it writes is detected as FORMATS[0], so getBytes and getFile don't
        // encode a Bitmap the same way.
        assertEquals(ImageFormat.FORMATS[1], ImageFormat.detect(fromBitmap.getBytes()));
        File written = fromBitmap.getFile();
        assertEquals(ImageFormat.FORMATS[0], ImageFormat.detect(WeixinMessageBuilderTest.read(written)));

        String url = file(png).toURI().toString();
        ImageMedia fromUrl = new ImageMedia(app, url);
        assertTrue(fromUrl.hasSource());
        assertEquals(url, fromUrl.getDataUrl());
        assertArrayEquals(png, fromUrl.getBytes());
        assertEquals(url, fromUrl.getParams().get(ParamKeys.MEDIA_URL));
        assertTrue(fromBytes.getParams().isEmpty());

        // A drawable resource id is decoded too and yields bytes of the FORMATS[1] kind.
        ImageMedia fromResource = new ImageMedia(app, android.R.drawable.star_on);
        assertEquals(ImageFormat.FORMATS[1], ImageFormat.detect(fromResource.getBytes()));
    }

    // an address that can't be loaded gives no cache file, and its emoji share, with such a thumb, is still built;
    // a resource that can't be decoded gives no bytes when loaded compressed
    @Test
    public void anImageThatCannotBeLoadedGivesNoFile() {
        Application app = RuntimeEnvironment.getApplication();
        String missing = new File(app.getCacheDir(), "missing.png").toURI().toString();
        // getFile returns null, rather than throwing, when the URI points at a file that was never
        // written.
        assertNull(new ImageMedia(app, missing).getFile());
        ImageShareMedia share = new ImageShareMedia(app, missing);
        share.thumbUrl = missing;
        assertNotNull(new WeixinMessageBuilder(WeixinMessageBuilderTest.content(null, null, share, null)).buildMessage());

        com.umeng.socialize.Config.isLoadImgByCompress = true;
        try {
            // With compressed loading switched on, this resource yields null bytes instead of
            // throwing.
            assertNull(new ImageMedia(app, android.R.drawable.btn_default).getBytes());
        } finally {
            com.umeng.socialize.Config.isLoadImgByCompress = false;
        }
    }

    @Test
    public void filesThatAreNotPngAreConvertedToPng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] png = noisyPng(16);
        // A file holding the noisy PNG comes back byte for byte, with no conversion.
        assertArrayEquals(png, new ImageMedia(app, file(png)).getBytes());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Re-encoding the 16-pixel image as JPEG at quality 90 makes a file of another kind, so
        // the width check below shows that conversion kept the image's size.
        BitmapFactory.decodeByteArray(png, 0, png.length).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] converted = new ImageMedia(app, file(jpeg.toByteArray())).getBytes();
        assertEquals(ImageFormat.FORMATS[1], ImageFormat.detect(converted));
        assertEquals(16, BitmapFactory.decodeByteArray(converted, 0, converted.length).getWidth());
    }
}
