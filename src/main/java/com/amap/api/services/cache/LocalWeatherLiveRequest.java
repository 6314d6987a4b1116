/*
 * Builds the query string for a live weather lookup from a WeatherSearchQuery and parses the reply
 * with ResultParser.parseLiveWeather into a LocalWeatherLive kept in a field.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.WeatherSearchQuery;

public class LocalWeatherLiveRequest extends GenericQueryRequest
{
  private LocalWeatherLive liveWeather = new LocalWeatherLive();

  public LocalWeatherLiveRequest(Context context, WeatherSearchQuery query) {
    super(context, query);
  }

  @Override
  protected String executeWithRetry()
  {
    StringBuffer queryBuilder = new StringBuffer();
    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    String cityName = ((WeatherSearchQuery)this.requestData).getCity();
    // A null or empty city leaves the city parameter out entirely; otherwise the name is
    // URL-encoded before appending.
    if (!ResultParser.isNullOrEmpty(cityName)) {
      String encodedCity = urlEncode(cityName);
      queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(encodedCity);
    }

    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + AppInfoUtil.getChannelLogged(this.context));
    return queryBuilder.toString();
  }

  protected LocalWeatherLive parseLive(String jsonData) throws AMapException {
    // The field is replaced on each parse and holds only the latest result.
    this.liveWeather = ResultParser.parseLiveWeather(jsonData);
    return this.liveWeather;
  }

  @Override
  public String getUrl() {
    // Adds nothing to the inherited URL; the override only delegates to GenericQueryRequest.
    return super.getUrl();
  }

  @Override
  protected Object parseResult(String data) throws AMapException
  {
    return parseLive(data);
  }
}
