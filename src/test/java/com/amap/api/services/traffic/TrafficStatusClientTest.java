/*
 * Builds a road-traffic query for one named road and passes it to the client's a method inside
 * SearchStops.stop, expecting error level 1.
 */
package com.amap.api.services.traffic;

import static org.junit.Assert.assertEquals;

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
public class TrafficStatusClientTest {
    @Test
    public void trafficStatusStopsAtTheRequest() throws Exception {
        TrafficStatusClient client = new TrafficStatusClient(RuntimeEnvironment.getApplication());
        // Only the level is asserted; nothing here checks the query's string "110000" or its 1.
        assertEquals(1, SearchStops.stop(() -> client.a(new RoadTrafficQuery("Chang'an Avenue", "110000", 1))).getErrorLevel());
    }
}
