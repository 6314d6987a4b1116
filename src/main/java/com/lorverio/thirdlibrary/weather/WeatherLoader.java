package com.lorverio.thirdlibrary.weather;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.b;
import com.amap.api.services.weather.c;
import com.amap.api.services.weather.d;
import com.lorverio.thirdlibrary.location.LocationHelper;

/**
 * 天气加载帮助类
 */
public class WeatherLoader implements c.a_2 {
    private Context context;
    WeatherCallback callback;
    c weatherSearch;
    d liveWeather;
    LocationHelper locator;

    public WeatherLoader(Context context, WeatherCallback callback) {
        initialize(context, callback);
    }

    public void initialize(Context context, WeatherCallback callback) {
        this.callback = callback;
        this.context = context;
        weatherSearch = new c(this.context);
        weatherSearch.a(this);
    }

    public void loadWeather() {
        if (liveWeather == null) {
            // 尚无查询条件时先定位
            locator = new LocationHelper(context, locationListener);
        } else {
            weatherSearch.a(liveWeather);
            weatherSearch.b();
        }
    }

    LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        @Override
        public void onLocation(AMapLocation location) {
            liveWeather = new d(location.j(), 1);
            loadWeather();
            locator.start();
        }
    };

    @Override
    public void a(b b, int i) {
        if (i == 1000) {
            if (b != null && b.b() != null) {
                callback.onWeatherResult(b.b());
            }
        }
    }

    @Override
    public void a(com.amap.api.services.weather.a_2 a_2, int i) {

    }

    public interface WeatherCallback {
        void onWeatherResult(LocalWeatherLive weather);
    }
}
