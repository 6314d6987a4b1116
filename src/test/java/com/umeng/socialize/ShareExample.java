/*
 * Builds one share for WEIXIN under Robolectric and prints whichever listener callback it reaches;
 * nothing is asserted. ShareAction is set up fluently with the platform, title, text, an image
 * made from a blank 64 by 64 bitmap, a target link and the callback, and share() comes last so
 * every setter has run before the share starts. NATIVE graphics mode makes Bitmap.createBitmap
 * produce real pixel data.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.ImageMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README example, not part of the suite (mvn -q test -Dtest=ShareExample): shares a web page (title, text,
 * thumb image, link) to WeChat and prints what the listener hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareExample {
    @Test
    public void share() {
        // setup() takes the activity through create, start and resume, so the share starts from a
        // resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withTitle("MascotClock").withText("Wake up with your mascot")
                .withMedia(new ImageMedia(activity, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
                .withTargetUrl("https://example.org/mascotclock")
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        System.out.println("shared to " + platform);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        System.out.println("not shared to " + platform + ": " + t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        System.out.println("cancelled on " + platform);
                    }
                }).share();
    }
}
