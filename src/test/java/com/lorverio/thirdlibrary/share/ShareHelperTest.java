/*
 * Shares through ShareHelper twice, picking a platform from the board dialog each time, and checks
 * what the listener collects. A 40 by 40 PNG written to the cache directory is passed as the
 * content's image URI. configPlatforms runs first, then buildDefaultContent returns defaults whose
 * targetUrl the test sets. Board item 3 answers with a WEIXIN error and item 0 with a SINA error,
 * in that order.
 */
package com.lorverio.thirdlibrary.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;

import com.umeng.socialize.CallbackActivityTest.Heard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareHelperTest {

    @Test
    public void sharesToThePlatformChosenOnTheBoardAndTheListenerHearsTheStandInsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "share.png");
        FileOutputStream output = new FileOutputStream(image);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        Heard heard = new Heard();
        ShareHelper.configPlatforms();
        ShareHelper.ShareContent2 defaults = ShareHelper.buildDefaultContent(activity);
        defaults.targetUrl = "http://example.org/page";
        // The "Wake up" title does not survive sharing: after both shares, content.title reads
        // "MascotClock".
        ShareHelper.ShareContent2 content = new ShareHelper.ShareContent2("Wake up", "", image.toURI().toString(), "");
        for (int item : new int[]{3, 0}) {
            ShareHelper.share(activity, content, defaults, heard);
            AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
            // Each share opens a fresh board, so the latest dialog is the one just shown; clicking
            // its list item at the given position picks the platform.
            board.getListView().performItemClick(null, item, item);
        }
        assertEquals("MascotClock", content.title);
        assertEquals(Arrays.asList("error WEIXIN the app is not installed", "error SINA the app is not installed"), heard);
    }
}
