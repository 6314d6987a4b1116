/*
 * Holds four strings and a list of day forecasts. The a overloads split by argument type:
 * a(String) sets field a, while a(List) sets the day list, which is kept by reference.
 */
package com.amap.api.services.weather;

import java.util.List;

/**
 * A city's weather forecast and its days.
 */
public class LocalWeatherForecast {
    private String a;
    private String b;
    private String c;
    private String d;
    private List<LocalDayWeatherForecast> aLocalDayWeatherForecasts;

    public LocalWeatherForecast() {
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }

    public void c(String c) {
        this.c = c;
    }

    public void d(String d) {
        this.d = d;
    }

    public void a(List<LocalDayWeatherForecast> aLocalDayWeatherForecasts) {
        this.aLocalDayWeatherForecasts = aLocalDayWeatherForecasts;
    }
}
