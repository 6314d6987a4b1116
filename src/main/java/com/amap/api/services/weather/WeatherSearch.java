package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.interfaces.WeatherProvider;

/**
 * Weather search, live or forecast, for the city of its query; results go to the listener on the main thread.
 */
public class WeatherSearch {
    private WeatherProvider weatherProvider;

    public WeatherSearch(Context context) {
        try {
            this.weatherProvider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "",
                    com.amap.api.services.cache.WeatherSearch.class, new Class[]{Context.class}, new Object[]{context});
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (this.weatherProvider == null) {
            this.weatherProvider = new com.amap.api.services.cache.WeatherSearch(context);
        }
    }

    public WeatherSearchQuery getQuery() {
        return weatherProvider.getQuery();
    }

    public void setQuery(WeatherSearchQuery query) {
        weatherProvider.setQuery(query);
    }

    public void setWeatherListener(WeatherSearchListener listener) {
        weatherProvider.setWeatherListener(listener);
    }

    public void searchWeather() {
        weatherProvider.searchWeather();
    }

    public interface WeatherSearchListener {
        void a(LiveWeatherResult result, int rCode);

        void a(ForecastWeatherResult result, int rCode);
    }
}
