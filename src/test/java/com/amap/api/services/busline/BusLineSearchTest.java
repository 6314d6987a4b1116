/*
 * Checks the bus line and bus station searches. A synchronous search with a query must stop with
 * an AMapException whose code is 1900. A bus line search created with a null query must return the
 * query set on it later.
 */
package com.amap.api.services.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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
public class BusLineSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void busLineSearchStopsAtTheRequest() throws Exception {
        b search = new b(context, new BusLineQuery("1", BusLineQuery.SearchType.BY_LINE_NAME, "Beijing"));
        // SearchStops.stop fails the test if a returns instead of throwing, so this also checks
        // that the search does not succeed.
        assertEquals(1900, SearchStops.stop(search::a).getErrorCode());
    }

    // a search made without a query takes the one set later
    @Test
    public void aQuerySetLaterIsTaken() {
        b search = new b(context, null);
        BusLineQuery query = new BusLineQuery("1", BusLineQuery.SearchType.BY_LINE_NAME, "Beijing");
        search.a(query);
        // c returns the very instance passed to a.
        assertSame(query, search.c());
    }

    @Test
    public void busStationSearchStopsAtTheRequest() throws Exception {
        e search = new e(context, new StationQuery("Tiananmen", "Beijing"));
        // Same expectation as the bus line search: the synchronous a throws with code 1900.
        assertEquals(1900, SearchStops.stop(search::a).getErrorCode());
    }
}
