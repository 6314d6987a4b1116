/*
 * Checks the per-platform token store. A token saved for SINA is read back, marks SINA and not
 * GENERIC as authorized, is the only entry in the authorized map, and is gone after removal. The
 * second test pins that expiry values given as seconds from now are stored as absolute epoch
 * seconds, with 0 kept as 0. It also checks that isExpired compares an epoch-second string with
 * the current time.
 */
package com.umeng.socialize.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class PlatformTokenStoreTest {

    @Test
    public void savesReadsAndClearsATokenPerPlatform() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PlatformTokenStore.isAuthorized(app, SHARE_MEDIA.SINA));
        PlatformTokenStore.saveToken(app, SHARE_MEDIA.SINA, "token");
        assertEquals("token", PlatformTokenStore.getToken(app, SHARE_MEDIA.SINA));
        assertTrue(PlatformTokenStore.isAuthorized(app, SHARE_MEDIA.SINA));
        assertFalse(PlatformTokenStore.isAuthorized(app, SHARE_MEDIA.GENERIC));
        assertEquals("token", PlatformTokenStore.getAuthorizedPlatforms(app).get(SHARE_MEDIA.SINA));
        assertEquals(1, PlatformTokenStore.getAuthorizedPlatforms(app).size());
        PlatformTokenStore.removeToken(app, SHARE_MEDIA.SINA);
        assertFalse(PlatformTokenStore.isAuthorized(app, SHARE_MEDIA.SINA));
    }

    @Test
    public void expiryIsAnAbsoluteTimeInSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Dividing by 1000 turns milliseconds into epoch seconds, the unit the store saves.
        long now = System.currentTimeMillis() / 1000;
        PlatformTokenStore.saveExpireTime(app, SHARE_MEDIA.WEIXIN, "0");
        assertEquals(0, PlatformTokenStore.getExpireTime(app, SHARE_MEDIA.WEIXIN));
        PlatformTokenStore.saveExpireTime(app, SHARE_MEDIA.WEIXIN, "3600");
        long expire = PlatformTokenStore.getExpireTime(app, SHARE_MEDIA.WEIXIN);
        // The one-second slack covers the clock ticking over between reading now and saving.
        assertTrue(expire >= now + 3600 && expire <= now + 3601);

        PlatformTokenStore.setExpireAfter(app, SHARE_MEDIA.QQ, 60);
        assertTrue(PlatformTokenStore.isStillValid(app, SHARE_MEDIA.QQ));
        // A lifetime of -1 puts the expiry in the past, so the token no longer counts as valid.
        PlatformTokenStore.setExpireAfter(app, SHARE_MEDIA.QQ, -1);
        assertFalse(PlatformTokenStore.isStillValid(app, SHARE_MEDIA.QQ));

        // A time equal to now already counts as expired; one 60 seconds ahead does not.
        assertTrue(PlatformTokenStore.isExpired(String.valueOf(now)));
        assertFalse(PlatformTokenStore.isExpired(String.valueOf(now + 60)));
    }
}
