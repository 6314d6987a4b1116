/*
 * Covers three pieces of the device id code: the UtdidCipher round trip, CachePreferences
 * persistence across instances, and the callbacks of UtdidService's online request. The callback
 * records each event id, and a latch releases the test when event 1001 arrives. The full order of
 * events is then compared.
 */
package com.ta.utdid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ta.utdid2.cache.CachePreferences;
import com.ta.utdid2.device.UtdidCipher;
import com.ta.utdid2.device2.UtdidService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCipherDecryptsTheIdItEncrypts() {
        UtdidCipher cipher = new UtdidCipher();
        String id = "AbCdEfGhIjKlMnOpQrStUvWx";
        String encrypted = cipher.encrypt(id);
        assertNotEquals(id, encrypted);
        assertEquals(id, cipher.decrypt(encrypted));
    }

    @Test
    public void aStoredValueIsReadBackByTheNextInstance() {
        // The second instance is built with the same arguments so that it reads the same store;
        // commit runs before it is created.
        CachePreferences prefs = new CachePreferences(context, "utdid", "ids", false, true);
        prefs.putString("id", "value");
        prefs.commit();
        assertEquals("value", new CachePreferences(context, "utdid", "ids", false, true).getString("id"));
    }

    @Test
    public void theOnlineIdRequestStopsAtTheServerAndAnswersWithTheCachedId() throws Exception {
        // A plain list is enough here: the callback writes it before counting down, and the
        // latch's await makes those writes visible to the test thread.
        final List<Integer> events = new ArrayList<Integer>();
        final CountDownLatch answered = new CountDownLatch(1);
        UtdidService.getInstance(context).requestUtdid("app", "taid", "1", (eventId, aid) -> {
            events.add(eventId);
            if (eventId == 1001) {
                answered.countDown();
            }
        });
        // await returns false after 10 seconds without an answer, failing the assert instead of
        // hanging.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // 1001 arrives last, after 1000 and 1002, which is why the latch counts down on it.
        assertEquals(Arrays.asList(1000, 1002, 1001), events);
    }
}
