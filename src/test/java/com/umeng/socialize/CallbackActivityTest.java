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
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackActivityTest {

    @Test
    public void theRegisteredCallbackActivitiesHandTheAppsAnswerToTheWaitingShare() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> type : Arrays.asList(WXEntryActivity.class, WBShareActivity.class)) {
            assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, type), 0));
        }
        final List<String> heard = new ArrayList<String>();
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                heard.add("result " + platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                heard.add("error " + platform + " " + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                heard.add("cancel " + platform);
            }
        };
        UMShareAPI api = UMShareAPI.get(app);
        api.await(SHARE_MEDIA.WEIXIN_CIRCLE, listener);
        Activity weixin = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(WXAppBridge.EXTRA_ERR_CODE, 0)).create().get();
        assertTrue(weixin.isFinishing());
        api.await(SHARE_MEDIA.SINA, listener);
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WeiboAppBridge.EXTRA_ERR_CODE, -2)).create();
        api.await(SHARE_MEDIA.SINA, listener);
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WeiboAppBridge.EXTRA_ERR_CODE, 5)).create();
        // an answer that no share waits for goes nowhere
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WeiboAppBridge.EXTRA_ERR_CODE, 0)).create();
        assertEquals(Arrays.asList("result WEIXIN_CIRCLE", "cancel SINA", "error SINA SINA: error 5"), heard);
    }
}
