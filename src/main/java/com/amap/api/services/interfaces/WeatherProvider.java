/*
 * Declares the weather provider: a stored query with getter and setter, a listener, and
 * searchWeather, which takes no argument and returns nothing.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

public abstract interface WeatherProvider
{
  public abstract WeatherSearchQuery getQuery();
  
  public abstract void setWeatherListener(WeatherSearch.WeatherSearchListener paramWeatherSearchListener);
  
  public abstract void setQuery(WeatherSearchQuery paramWeatherSearchQuery);
  
  public abstract void searchWeather();
}
