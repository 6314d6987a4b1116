/*
 * Checks sessions in y. c(context) with an app key in the manifest gives y.g a 32-character
 * lowercase hex id and sets Payload.pendingStart. The private b(SharedPreferences) tells from the
 * time stored in the preferences of w.a whether the session is renewed.
 */
package u.aly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.upload.Payload;

import com.guard.strings.codec.runtime.StringDecryptor;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app key is meta-data of the manifest, under its hidden (so empty) name. */
    static void giveAppKey(Context context, String appKey) {
        Bundle meta = new Bundle();
        meta.putString(StringDecryptor.decrypt(""), appKey);
        // Robolectric's shadow package manager lets the test put metaData on the app's own
        // installed package info.
        Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = meta;
    }

    @Test
    public void aNewSessionIsNamedByTheMd5OfTimeAppKeyAndDeviceAndWaitsToBeReported() {
        giveAppKey(context, "app-key");
        // Reset to 0 first, so that assertNotEquals can only pass if c(context) set it.
        Payload.pendingStart = 0L;
        new y().c(context);
        assertTrue(y.g(context).matches("[0-9a-f]{32}"));
        assertNotEquals(0L, Payload.pendingStart);
    }

    @Test
    public void aSessionEndedWithinTheTimeoutResumesAndALaterOneIsRenewed() throws Exception {
        // b is private, so it is called by reflection, and invoke's Boolean result is cast for the
        // asserts.
        Method renew = y.class.getDeclaredMethod("b", SharedPreferences.class);
        renew.setAccessible(true);
        SharedPreferences prefs = w.a(context);
        String timeKey = StringDecryptor.decrypt("");
        long now = System.currentTimeMillis();
        // Half a timeout ago: b returns false, so the session carries on.
        prefs.edit().putLong(timeKey, now - AnalyticsConfig.sessionTimeout / 2).commit();
        assertFalse((Boolean) renew.invoke(new y(), prefs));
        // One second past the full timeout: b returns true, so a new session starts.
        prefs.edit().putLong(timeKey, now - AnalyticsConfig.sessionTimeout - 1000L).commit();
        assertTrue((Boolean) renew.invoke(new y(), prefs));
    }
}
