package com.amap.api.services.weather;

/**
 * What a weather search asks for: the city, and live (1) or forecast (2) weather.
 */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;

    private String city;
    private int type = WEATHER_TYPE_LIVE;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        return type;
    }
}
