/*
 * Asks ShareSearch for the share URL of one POI, built from an id, a point, a title and a city,
 * and expects the request to stop at error level 1.
 */
package com.amap.api.services.share;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.SearchStops;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareSearchTest {
    @Test
    public void poiShareUrlStopsAtTheRequest() throws Exception {
        ShareSearch search = new ShareSearch(RuntimeEnvironment.getApplication());
        PoiItem poi = new PoiItem("B000A83M61", new LatLonPoint(39.9, 116.4), "Tiananmen", "Beijing");
        // A lambda is needed here because getPoiShareUrl takes the POI, unlike the argument-free
        // method references in the other tests.
        assertEquals(1, SearchStops.stop(() -> search.getPoiShareUrl(poi)).getErrorLevel());
    }
}
