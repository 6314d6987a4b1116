/*
 * Builds the query string for a weather forecast lookup from a WeatherSearchQuery and parses the
 * reply into a LocalWeatherForecast, which it also keeps in a field.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.WeatherSearchQuery;

public class LocalWeatherForecastRequest extends GenericQueryRequest
{
  private LocalWeatherForecast forecast = new LocalWeatherForecast();

  public LocalWeatherForecastRequest(Context context, WeatherSearchQuery query) {
    super(context, query);
  }

  @Override
  protected String executeWithRetry()
  {
    StringBuffer queryBuilder = new StringBuffer();
    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    String cityName = ((WeatherSearchQuery)this.requestData).getCity();
    // The city parameter is added only when the city is neither null nor empty, and the name is
    // URL-encoded first.
    if (!ResultParser.isNullOrEmpty(cityName)) {
      String encodedCity = urlEncode(cityName);
      queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(encodedCity);
    }

    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
    // Ends with a parameter carrying the channel value AppInfoUtil returns for this context.
    queryBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + AppInfoUtil.getChannelLogged(this.context));
    return queryBuilder.toString();
  }

  protected LocalWeatherForecast parseForecast(String xmlData)
    throws AMapException
  {
    // Each parse replaces the stored forecast, so the field holds only the last result.
    this.forecast = ResultParser.parseWeatherForecast(xmlData);
    return this.forecast;
  }

  @Override
  public String getUrl()
  {
    return super.getUrl();
  }

  @Override
  protected Object parseResult(String data) throws AMapException {
    return parseForecast(data);
  }
}
