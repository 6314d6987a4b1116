package com.umeng.socialize.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Pair;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareParamsBuilderTest {

    @Test
    public void signsKeysNonceAndParametersAndSendsThemPlainWhenEncryptionFails() {
        Application app = RuntimeEnvironment.getApplication();
        ShareParamsBuilder builder = new ShareParamsBuilder(app).setAppKey("key").setSecret("secret")
                .setAppId("id").setNonce("n1").setPlatform(SHARE_MEDIA.SINA).setContentType("text")
                .setContent("hello");
        String sign = builder.getSignString();
        // the separators and parameter names are hidden strings, so empty
        assertTrue(sign, sign.startsWith("keysecretidn1sinatextid"));
        assertTrue(sign, sign.endsWith("n1hello"));
        // the charset name that encryption takes is hidden too: encryption fails, the parameters go plain
        assertEquals(sign, builder.buildSignedQuery());
    }

    // a key without a value is read as an empty value
    // an activity found by its package names its package and class
    @Test
    public void aFoundActivityGivesItsPackageAndClass() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.chat";
        info.activityInfo.name = "org.example.chat.ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("").setType(""), info);
        assertEquals(Pair.create("org.example.chat", "org.example.chat.ShareActivity"),
                ShareUtils.findActivity(app, "chat", "none"));
    }

    @Test
    public void aQueryKeyWithoutAValueIsEmpty() {
        assertEquals("", ShareUtils.parseUrlParams("http://example.org/p?a").getString("a"));
    }
}
