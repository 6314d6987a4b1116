/*
 * Checks that the asynchronous district search delivers its result on the main looper. The
 * listener records the result and the looper it ran on, and the test drives the main looper until
 * a result arrives.
 */
package com.amap.api.services.district;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.amap.api.services.SearchStops;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistrictSearchTest {
    // the asynchronous search hands the listener a result holding the stop, on the main thread
    @Test
    public void districtSearchReachesTheListenerOnTheMainThread() throws Exception {
        // got[0] receives the result and got[1] the looper the callback ran on.
        final Object[] got = new Object[2];
        a_2 search = new a_2(RuntimeEnvironment.getApplication());
        search.a(new DistrictSearchQuery("Beijing", 1, false));
        search.a(result -> {
            got[0] = result;
            got[1] = Looper.myLooper();
        });
        // c starts the search after the query and listener have been set.
        search.c();
        SearchStops.idleUntil(() -> got[0] != null);
        assertNotNull(got[0]);
        assertSame(Looper.getMainLooper(), got[1]);
    }
}
