/*
 * Runs each of the four route calculations, bus, drive, walk and ride, on one RouteSearch between
 * two fixed points 0.05 degrees apart in latitude and in longitude, and expects each to stop at
 * error level 1. A walk query whose FromAndTo has a null target is expected at level 0 instead.
 */
package com.amap.api.services.route;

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
public class RouteSearchTest {
    private final RouteSearch search = new RouteSearch(RuntimeEnvironment.getApplication());
    /**
     * Shared by the first four tests, so only the kind of query changes between them.
     */
    private final RouteSearch.FromAndTo way = new RouteSearch.FromAndTo(new LatLonPoint(39.9, 116.4), new LatLonPoint(39.95, 116.45));

    @Test
    public void busRouteStopsAtTheRequest() throws Exception {
        assertEquals(1, SearchStops.stop(() -> search.calculateBusRoute(new RouteSearch.BusRouteQuery(way, 0, "Beijing", 0))).getErrorLevel());
    }

    @Test
    public void driveRouteStopsAtTheRequest() throws Exception {
        // The drive query passes 0, two nulls and an empty string after the way. Only the reported
        // level is checked, so none of these values is examined.
        assertEquals(1, SearchStops.stop(() -> search.calculateDriveRoute(new RouteSearch.DriveRouteQuery(way, 0, null, null, ""))).getErrorLevel());
    }

    @Test
    public void walkRouteStopsAtTheRequest() throws Exception {
        assertEquals(1, SearchStops.stop(() -> search.calculateWalkRoute(new RouteSearch.WalkRouteQuery(way))).getErrorLevel());
    }

    @Test
    public void rideRouteStopsAtTheRequest() throws Exception {
        assertEquals(1, SearchStops.stop(() -> search.calculateRideRoute(new RouteSearch.RideRouteQuery(way))).getErrorLevel());
    }

    @Test
    public void aWayWithoutItsTargetIsRefusedBeforeTheRequest() throws Exception {
        RouteSearch.FromAndTo noTarget = new RouteSearch.FromAndTo(new LatLonPoint(39.9, 116.4), null);
        // Level 0 rather than 1 is what separates this refusal from the request stops above.
        assertEquals(0, SearchStops.stop(() -> search.calculateWalkRoute(new RouteSearch.WalkRouteQuery(noTarget))).getErrorLevel());
    }
}
