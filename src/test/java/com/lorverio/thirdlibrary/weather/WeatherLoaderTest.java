/*
 * Checks that WeatherLoader turns the device's location into a live weather query. The first test
 * gives the shadow LocationManager an enabled GPS provider with a current fix. It waits through
 * SearchStops until liveWeather is set and checks the query's type and city; the listener still
 * receives nothing. The second test gives no fix, so no query is built.
 */
package com.lorverio.thirdlibrary.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.SearchStops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // the device's fix becomes the live weather query, whose search then stops at the hidden URL: no weather
    @Test
    public void aFixOfTheDeviceBecomesTheLiveWeatherQuery() throws Exception {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final Object[] weather = new Object[1];
        WeatherLoader loader = new WeatherLoader(context, live -> weather[0] = live);

        loader.loadWeather();
        // Waits until liveWeather is filled in before reading it.
        SearchStops.idleUntil(() -> loader.liveWeather != null);

        assertEquals(1, loader.liveWeather.getType());
        assertNotNull(loader.liveWeather.getCity());
        // Sleeping and then idling gives any callback posted to the main looper a chance to run,
        // so the null check shows the listener was never called rather than not yet called.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(weather[0]);
    }

    // without a fix the helper hands nothing on, so no query is made
    @Test
    public void withoutAFixNoQueryIsMade() {
        WeatherLoader loader = new WeatherLoader(context, live -> { });
        loader.loadWeather();
        // Idling runs any posted work, so a missing query is not merely still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loader.liveWeather);
    }
}
