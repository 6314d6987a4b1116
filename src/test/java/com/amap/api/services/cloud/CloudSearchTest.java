/*
 * Runs cloud searches under Robolectric and reads the error code each one hands its listener.
 * Local searches, bound searches and a search by id each report 1900. The code is reached by
 * running the main looper until a nonzero code arrives.
 */
package com.amap.api.services.cloud;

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
public class CloudSearchTest {
    /**
     * codes[0] holds the code from onCloudSearched and codes[1] the code from
     * onCloudItemDetailSearched; 0 means not yet called, which the waits rely on.
     */
    private final int[] codes = {0, 0};
    private final CloudSearch search = new CloudSearch(RuntimeEnvironment.getApplication());

    {
        // The listener is set in an instance initializer, and JUnit makes a new instance per test,
        // so each test gets its own search and codes.
        search.setOnCloudSearchListener(new CloudSearch.CloudSearchListener() {
            @Override
            public void onCloudSearched(CloudResult result, int errorCode) {
                codes[0] = errorCode;
            }

            @Override
            public void onCloudItemDetailSearched(CloudItemDetail detail, int errorCode) {
                codes[1] = errorCode;
            }
        });
    }

    // the bound types are hidden strings, so no bound passes the check before the request: local and bound
    // searches stop there, with the error code at the listener
    @Test
    public void localSearchStopsAtTheBoundCheck() throws Exception {
        // A bound given by city name.
        search.searchCloud(new CloudSearch.CloudSearchQuery("table1", "", new CloudSearch.CloudBound("Beijing")));
        // Waits, for up to ten seconds, until the listener has written a nonzero code.
        SearchStops.idleUntil(() -> codes[0] != 0);
        assertEquals(1900, codes[0]);
    }

    @Test
    public void boundSearchStopsAtTheBoundCheck() throws Exception {
        // A bound given by two points.
        search.searchCloud(new CloudSearch.CloudSearchQuery("table1", "",
                new CloudSearch.CloudBound(new LatLonPoint(39.9, 116.4), new LatLonPoint(40.0, 116.5))));
        SearchStops.idleUntil(() -> codes[0] != 0);
        assertEquals(1900, codes[0]);
    }

    @Test
    public void searchByIdStopsAtTheRequest() throws Exception {
        // No other call follows, so setParameter with the table and item id is what starts the
        // search, whose code arrives in codes[1].
        search.setParameter("table1", "item1");
        SearchStops.idleUntil(() -> codes[1] != 0);
        assertEquals(1900, codes[1]);
    }
}
