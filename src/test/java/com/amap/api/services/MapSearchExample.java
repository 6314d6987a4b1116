/*
 * Runnable example that starts a live weather search and a keyword POI search through their public
 * entries. Every listener callback prints a line and counts one answer. The test then runs the
 * main looper until two listener calls in total have arrived, or fails after the helper's timeout.
 */
package com.amap.api.services;

import android.app.Application;
import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.ForecastWeatherResult;
import com.amap.api.services.weather.LiveWeatherResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * README example: a live weather search and a POI search from their public entries, printing what comes back
 * (run: mvn -q test -Dtest=MapSearchExample).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSearchExample {
    /**
     * Counts listener calls from both searches; the wait at the end stops once it reaches 2.
     */
    private int answers;

    @Test
    public void searchWeatherAndPoi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        WeatherSearch weather = new WeatherSearch(context);
        weather.setQuery(new WeatherSearchQuery("Beijing", WeatherSearchQuery.WEATHER_TYPE_LIVE));
        weather.setWeatherListener(new WeatherSearch.WeatherSearchListener() {
            @Override
            public void a(LiveWeatherResult result, int rCode) {
                // A null result prints null rather than throwing; otherwise b() is printed as
                // returned.
                answer("live weather " + (result == null ? null : result.b()) + ", code " + rCode);
            }

            @Override
            public void a(ForecastWeatherResult result, int rCode) {
                answer("weather forecast, code " + rCode);
            }
        });
        weather.searchWeather();

        // The second argument, the category, is left empty.
        PoiSearch poi = new PoiSearch(context, new PoiSearch.Query("coffee", "", "Beijing"));
        poi.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void a(PoiResult result, int rCode) {
                answer("POI result " + result + ", code " + rCode);
            }

            @Override
            public void a(PoiItem item, int rCode) {
                answer("POI item " + item + ", code " + rCode);
            }
        });
        // The search runs in the background and its listener is reached through the main looper,
        // which idleUntil drives.
        poi.searchPoiAsync();

        // Waits for two calls in total, polling for up to ten seconds; either search may answer
        // first.
        SearchStops.idleUntil(() -> answers == 2);
    }

    /**
     * Every callback ends here, so answers counts calls of all four callbacks alike.
     */
    private void answer(String text) {
        answers++;
        System.out.println("example: " + text);
    }
}
