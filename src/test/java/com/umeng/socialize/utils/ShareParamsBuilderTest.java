package com.umeng.socialize.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
    @Test
    public void aQueryKeyWithoutAValueIsEmpty() {
        assertEquals("", ShareUtils.parseUrlParams("http://example.org/p?a").getString("a"));
    }
}
