/*
 * Checks three paths of the POI search, each on a fresh PoiSearch over the Robolectric
 * application. The first is an asynchronous keyword search inside a circular bound, whose listener
 * records the result code and the looper it ran on. The second is a synchronous detail lookup by
 * id, expected to stop at error level 1. The third is a synchronous search with empty keyword and
 * category, whose stop must carry no cause.
 */
package com.amap.api.services.poisearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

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
public class PoiSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // keyword search in a bound: on its own thread to the hidden URL, the error reaches the listener on the main thread
    @Test
    public void keywordSearchInABoundReachesTheListenerWithTheStopCode() throws Exception {
        // Slot 0 takes the result code and slot 1 the callback's looper. Slot 0 stays null until
        // the callback fires, which is what idleUntil waits for.
        final Object[] got = new Object[2];
        PoiSearch search = new PoiSearch(context, new PoiSearch.Query("coffee", "", "Beijing"));
        // The bound is a radius of 1000 around the same point the other tests use.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(39.9, 116.4), 1000));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void a(PoiResult result, int rCode) {
                got[0] = rCode;
                got[1] = Looper.myLooper();
            }

            @Override
            public void a(PoiItem item, int rCode) {
            }
        });
        search.searchPoiAsync();
        SearchStops.idleUntil(() -> got[0] != null);
        assertEquals(1900, got[0]);
        // assertSame against the main looper shows that the result was handed back to the main
        // thread, not delivered on the thread that ran the search.
        assertSame(Looper.getMainLooper(), got[1]);
    }

    // search by id: the request's network stop (level 1)
    @Test
    public void searchByIdStopsAtTheRequest() throws Exception {
        PoiSearch search = new PoiSearch(context, new PoiSearch.Query("coffee", "", "Beijing"));
        assertEquals(1, SearchStops.stop(() -> search.searchPoiDetail("B000A83M61")).getErrorLevel());
    }

    // without keyword, category or a bound there is nothing to search for
    @Test
    public void aQueryWithoutKeywordOrBoundIsRefused() throws Exception {
        PoiSearch search = new PoiSearch(context, new PoiSearch.Query("", "", "Beijing"));
        // Only the absence of a cause is checked. The query's empty first two arguments are what
        // set it apart from the other two tests.
        assertNull(SearchStops.stop(search::searchPoi).getCause());
    }
}
