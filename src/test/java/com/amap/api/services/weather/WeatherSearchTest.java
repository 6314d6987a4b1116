/*
 * Runs a live and a forecast weather search through one helper. The helper sets the listener and
 * the query, starts searchWeather and polls until the listener records a code. Both listener
 * callbacks write the same three slots, so either search type fills them the same way. The helper
 * then expects no result object, code 1900 and the main looper.
 */
package com.amap.api.services.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.amap.api.services.SearchStops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherSearchTest {
    /**
     * Slot 0 holds the result, slot 1 the code and slot 2 the callback's looper. The helper waits
     * on slot 1 because a failed search leaves slot 0 null.
     */
    private final Object[] got = new Object[3];

    /**
     * One listener serves both tests; each test gets a fresh instance of this class, so the slots
     * start empty every time.
     */
    private final WeatherSearch.WeatherSearchListener listener = new WeatherSearch.WeatherSearchListener() {
        @Override
        public void a(LiveWeatherResult result, int rCode) {
            got[0] = result;
            got[1] = rCode;
            got[2] = Looper.myLooper();
        }

        @Override
        public void a(ForecastWeatherResult result, int rCode) {
            got[0] = result;
            got[1] = rCode;
            got[2] = Looper.myLooper();
        }
    };

    // live and forecast searches run on their own thread and stop at the request's hidden URL; the listener
    // hears the error code on the main thread
    @Test
    public void liveSearchReachesTheListenerOnTheMainThreadWithTheStopCode() throws Exception {
        search(WeatherSearchQuery.WEATHER_TYPE_LIVE);
    }

    @Test
    public void forecastSearchReachesTheListenerOnTheMainThreadWithTheStopCode() throws Exception {
        search(WeatherSearchQuery.WEATHER_TYPE_FORECAST);
    }

    private void search(int type) throws Exception {
        WeatherSearch search = new WeatherSearch(RuntimeEnvironment.getApplication());
        search.setWeatherListener(listener);
        search.setQuery(new WeatherSearchQuery("Beijing", type));
        search.searchWeather();
        // Polling on the code rather than idling a fixed time ends the wait as soon as either
        // callback has run.
        SearchStops.idleUntil(() -> got[1] != null);
        assertNull(got[0]);
        assertEquals(1900, got[1]);
        assertSame(Looper.getMainLooper(), got[2]);
    }
}
