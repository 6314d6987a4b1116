/*
 * The constructor is private, so create is the only way to build an instance. It pairs the query
 * with its forecast exactly as given, nulls included, and offers no getter.
 */
package com.amap.api.services.weather;

/**
 * The answer to a weather forecast search.
 */
public class ForecastWeatherResult {
    private WeatherSearchQuery query;
    private LocalWeatherForecast forecastResult;

    private ForecastWeatherResult(WeatherSearchQuery query, LocalWeatherForecast forecastResult) {
        this.query = query;
        this.forecastResult = forecastResult;
    }

    public static ForecastWeatherResult create(WeatherSearchQuery query, LocalWeatherForecast forecastResult) {
        return new ForecastWeatherResult(query, forecastResult);
    }
}
