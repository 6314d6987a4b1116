/*
 * Exercises the nearby search in two ways on one shared instance. A synchronous query around a
 * point must be reported by SearchStops.stop at error level 1. An upload's outcome comes back
 * through the registered listener instead. The upload test polls with SearchStops.idleUntil until
 * the listener's b callback stores a nonzero code, then expects 1900.
 */
package com.amap.api.services.nearby;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.SearchStops;
import com.amap.api.services.core.LatLonPoint;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearbySearchTest {
    private final NearbySearch search = NearbySearch.a(RuntimeEnvironment.getApplication());

    @Test
    public void nearbySearchStopsAtTheRequest() throws Exception {
        NearbySearch.NearbySearchQuery query = new NearbySearch.NearbySearchQuery();
        query.a(new LatLonPoint(39.9, 116.4));
        assertEquals(1, SearchStops.stop(() -> search.b(query)).getErrorLevel());
    }

    // the upload runs on the SDK's executor; its listeners hear the stop's code
    @Test
    public void uploadReachesTheListenersWithTheStopCode() throws Exception {
        // A one-element array lets the anonymous listener write the code that the test thread then
        // reads, and its starting 0 means no answer yet.
        final int[] code = new int[1];
        // Only the b callback records anything, so the two a callbacks can fire without ending the
        // wait.
        search.a(new NearbySearch.NearbyUploadListener() {
            @Override
            public void a(int rCode) {
            }

            @Override
            public void a(NearbySearchResult result, int rCode) {
            }

            @Override
            public void b(int rCode) {
                code[0] = rCode;
            }
        });
        search.a(new UploadInfo("user1", new LatLonPoint(39.9, 116.4), 1));
        // The condition turns true only once b has stored a nonzero code, so a listener that never
        // fires keeps the test waiting here.
        SearchStops.idleUntil(() -> code[0] != 0);
        assertEquals(1900, code[0]);
    }
}
