/*
 * Runs two requests through the shared field search, one built from a name and a city and one from
 * a point, 200 and "gps", each inside SearchStops.stop, and expects both to report error level 1.
 */
package com.amap.api.services.geocoder;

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
public class GeocodeSearchTest {
    /**
     * One instance per test, built on the Robolectric application and used by both tests.
     */
    private final c search = new c(RuntimeEnvironment.getApplication());

    @Test
    public void geocodeStopsAtTheRequest() throws Exception {
        assertEquals(1, SearchStops.stop(() -> search.a(new a_2("Tiananmen", "Beijing"))).getErrorLevel());
    }

    @Test
    public void reverseGeocodeStopsAtTheRequest() throws Exception {
        // Only the reported level is checked, so the point and the two other arguments just need
        // to let the call be made.
        assertEquals(1, SearchStops.stop(() -> search.a(new d(new LatLonPoint(39.9, 116.4), 200, "gps"))).getErrorLevel());
    }
}
