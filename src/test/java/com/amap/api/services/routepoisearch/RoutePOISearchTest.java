/*
 * Searches for ATM points along a route between two fixed points with a range of 250, and expects
 * SearchStops.stop around searchRoutePoi to report error level 1.
 */
package com.amap.api.services.routepoisearch;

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
public class RoutePOISearchTest {
    @Test
    public void routePoiSearchStopsAtTheRequest() throws Exception {
        RoutePoiSearchQuery query = new RoutePoiSearchQuery(new LatLonPoint(39.9, 116.4), new LatLonPoint(39.95, 116.45),
                RoutePOISearch.RoutePOISearchType.TypeATM, 250);
        RoutePOISearch search = new RoutePOISearch(RuntimeEnvironment.getApplication(), query);
        // The query was given to the constructor, so searchRoutePoi needs no argument and can be
        // passed as a method reference.
        assertEquals(1, SearchStops.stop(search::searchRoutePoi).getErrorLevel());
    }
}
