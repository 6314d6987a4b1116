/*
 * Checks that the two callback activities are declared for the app, and that each passes the app's
 * answer, read from an error-code extra, to the listener waiting on UMShareAPI. The test calls
 * await with the same Heard list before building each activity, so each answer lands under the
 * platform given to the latest await. The final assertion fixes both the order and the mapping:
 * code 0 gives a result, -2 a cancel and 5 an error, and the last activity, built with no await
 * pending, adds nothing.
 */
package com.umeng.socialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorverio.thirdlibrary.share.WBShareActivity;
import com.lorverio.thirdlibrary.share.WXEntryActivity;
import com.sina.weibo.sdk.share.WeiboAppBridge;
import com.tencent.mm.sdk.openapi.WXAppBridge;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackActivityTest {

    /** Writes down what a share's listener hears. */
    public static class Heard extends ArrayList<String> implements UMShareListener {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error entry carries the throwable's message, so the expected list also pins the
            // text the activity builds for a nonzero code, here "the app answered 5".
            add("error " + platform + " " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            add("cancel " + platform);
        }
    }

    @Test
    public void theRegisteredCallbackActivitiesHandTheAppsAnswerToTheWaitingShare() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> type : Arrays.asList(WXEntryActivity.class, WBShareActivity.class)) {
            // resolveActivity returns null when the class isn't declared in the test manifest, so
            // this proves both activities are registered.
            assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, type), 0));
        }
        Heard heard = new Heard();
        UMShareAPI api = UMShareAPI.get(app);
        // The await comes before the activity is built because the activity hands its answer over
        // while it is being created.
        api.await(SHARE_MEDIA.WEIXIN_CIRCLE, heard);
        Activity weixin = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(WXAppBridge.EXTRA_ERR_CODE, 0)).create().get();
        // The WEIXIN activity finishes itself as part of create, once it has passed on its answer.
        assertTrue(weixin.isFinishing());
        api.await(SHARE_MEDIA.SINA, heard);
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WeiboAppBridge.EXTRA_ERR_CODE, -2)).create();
        api.await(SHARE_MEDIA.SINA, heard);
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WeiboAppBridge.EXTRA_ERR_CODE, 5)).create();
        // an answer that no share waits for goes nowhere
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WeiboAppBridge.EXTRA_ERR_CODE, 0)).create();
        assertEquals(Arrays.asList("result WEIXIN_CIRCLE", "cancel SINA", "error SINA the app answered 5"), heard);
    }
}
