/*
 * Built only through create, which stores the query and the live weather as given. b returns that
 * same LocalWeatherLive object, or null if create received null.
 */
package com.amap.api.services.weather;

/**
 * The answer to a live weather search.
 */
public class LiveWeatherResult {
    private WeatherSearchQuery query;
    private LocalWeatherLive liveResult;

    private LiveWeatherResult(WeatherSearchQuery query, LocalWeatherLive liveResult) {
        this.query = query;
        this.liveResult = liveResult;
    }

    public static LiveWeatherResult create(WeatherSearchQuery query, LocalWeatherLive liveResult) {
        return new LiveWeatherResult(query, liveResult);
    }

    public LocalWeatherLive b() {
        return liveResult;
    }
}
