/*
 * Loads live weather through AMap's WeatherSearch, with this object registered as the search
 * listener. The first loadWeather call has no query yet, so it creates a LocationHelper. The
 * LocationHelper callback builds a WeatherSearchQuery from the location, calls loadWeather again
 * to run the search, and then starts the locator. A successful live result is passed to the
 * WeatherCallback; the forecast callback does nothing.
 */
package com.lorverio.thirdlibrary.weather;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.ForecastWeatherResult;
import com.amap.api.services.weather.LiveWeatherResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.lorverio.thirdlibrary.location.LocationHelper;

/**
 * 天气加载帮助类
 */
public class WeatherLoader implements WeatherSearch.WeatherSearchListener {
    private Context context;
    WeatherCallback callback;
    WeatherSearch weatherSearch;
    WeatherSearchQuery liveWeather;
    LocationHelper locator;

    public WeatherLoader(Context context, WeatherCallback callback) {
        initialize(context, callback);
    }

    public void initialize(Context context, WeatherCallback callback) {
        this.callback = callback;
        this.context = context;
        weatherSearch = new WeatherSearch(this.context);
        weatherSearch.setWeatherListener(this);
    }

    /**
     * liveWeather serves as the switch: null means no location has arrived yet. Once it is set,
     * every call reuses the same query and runs a fresh search.
     */
    public void loadWeather() {
        if (liveWeather == null) {
            // 尚无查询条件时先定位
            locator = new LocationHelper(context, locationListener);
        } else {
            weatherSearch.setQuery(liveWeather);
            weatherSearch.searchWeather();
        }
    }

    LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        @Override
        public void onLocation(AMapLocation location) {
            // Setting the query before calling loadWeather is what sends that call to the search
            // branch rather than creating another LocationHelper.
            liveWeather = new WeatherSearchQuery(location.j(), 1);
            loadWeather();
            locator.start();
        }
    };

    @Override
    public void a(LiveWeatherResult b, int i) {
        // Only code 1000 with a non-null result and non-null b() reaches the callback; any other
        // outcome is dropped without notice.
        if (i == 1000) {
            if (b != null && b.b() != null) {
                callback.onWeatherLoaded(b.b());
            }
        }
    }

    @Override
    public void a(ForecastWeatherResult a_2, int i) {

    }

    public interface WeatherCallback {
        void onWeatherLoaded(LocalWeatherLive weather);
    }
}
