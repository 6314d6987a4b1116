/*
 * Runs live or forecast weather queries on a new background thread and delivers the results
 * through the shared ResultDispatchHandler. searchWeather reads the stored query and callback
 * fields and picks queryLiveWeather or queryForecastWeather from the query type. It then posts a
 * message whose obj pairs the callback with the result and whose data holds the result code.
 * setQuery must be called before searchWeather; a null query is only logged, a type other than 1
 * or 2 does nothing, and in both cases no callback fires.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.interfaces.WeatherProvider;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.ForecastWeatherResult;
import com.amap.api.services.weather.LiveWeatherResult;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.amap.api.services.weather.WeatherSearch.WeatherSearchListener;
import com.strings.codec.core.util.StringDecryptor;

/**
 * 天气查询的主类，用来实现天气查询的功能实现。<br>
 * <strong>提供的功能包括： </strong><br>
 * （1）查询实时天气信息。<br>
 * （2）查询预报天气信息。<br>
 */
public class WeatherSearch implements WeatherProvider {

    /**
     * Read when the background thread runs, not when searchWeather is called.
     */
    private WeatherSearchQuery query;
    private WeatherSearchListener callback;
    /**
     * Results from the latest live and forecast searches, kept between searches and read by the
     * finally blocks.
     */
    private LiveWeatherResult liveResult;
    private ForecastWeatherResult forecastResult;
    private Handler handler = null;
    private Context context;

    /**
     * 构造函数。
     */
    public WeatherSearch(Context context) {
        // Keeps the application context instead of the one passed in, so no short-lived context is
        // held.
        this.context = context.getApplicationContext();
        handler = ResultDispatchHandler.getInstance();
    }

    @Override
    public WeatherSearchQuery getQuery() {
        return query;
    }

    @Override
    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /**
     * 异步调用。<br>
     * 查询结果通过 {@link WeatherSearchListener} 回调返回。<br>
     */
    @Override
    public void searchWeather() {
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every message gets arg1 13; what is set per branch, 1301 for live and 1302
                    // for forecast.
                    Message message = ResultDispatchHandler.getInstance().obtainMessage();
                    message.arg1 = 13;
                    Bundle bundle = new Bundle();
                    // A null query is thrown and caught at once just to log it. No message is
                    // sent, so the listener gets no callback.
                    if (query == null) {
                        try {
                            throw new AMapException(StringDecryptor.decrypt(""));
                        } catch (AMapException e) {
                            CloudUtil.logError(e, StringDecryptor
                                    .decrypt(""),
                                    StringDecryptor
                                            .decrypt(""));
                        }
                    } else if (query.getType() == 1) { // 实时天气

                        try {
                            // The bundle gets CODE_OK on success, or the exception's code on
                            // AMapException.
                            liveResult = queryLiveWeather();
                            bundle.putInt(StringDecryptor.decrypt(""), AMapException.CODE_OK);
                        } catch (AMapException e) {
                            bundle.putInt(StringDecryptor.decrypt(""), e.getErrorCode());
                            CloudUtil.logError(e, StringDecryptor
                                    .decrypt(""),
                                    StringDecryptor
                                            .decrypt(""));
                            // Returning still runs the finally block, so the message is sent on
                            // errors too. Other Throwables are logged without a code in the
                            // bundle.
                            return;
                        } catch (Throwable e) {
                            CloudUtil.logError(e, StringDecryptor
                                    .decrypt(""),
                                    StringDecryptor
                                            .decrypt(""));
                            return;
                        } finally {
                            // The task pairs the callback with the result, so the handler can
                            // deliver both from one message.
                            ResultDispatchHandler.LiveWeatherTask k = new ResultDispatchHandler.LiveWeatherTask();
                            message.what = 1301;
                            k.listener = callback;
                            k.query = liveResult;
                            message.obj = k;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    } else if (query.getType() == 2) { // 预报天气

                        try {
                            forecastResult = queryForecastWeather();
                            bundle.putInt(StringDecryptor.decrypt(""), AMapException.CODE_OK);
                        } catch (AMapException e) {
                            bundle.putInt(StringDecryptor.decrypt(""), e.getErrorCode());
                            CloudUtil.logError(e, StringDecryptor
                                    .decrypt(""),
                                    StringDecryptor
                                            .decrypt(""));
                            return;
                        } catch (Throwable e) {
                            CloudUtil.logError(e, StringDecryptor
                                    .decrypt(""),
                                    StringDecryptor
                                            .decrypt(""));
                            return;
                        } finally {
                            // Uses the same delivery as the live branch, with the forecast task
                            // and what set to 1302.
                            ResultDispatchHandler.WeatherForecastTask k = new ResultDispatchHandler.WeatherForecastTask();
                            message.what = 1302;
                            k.listener = callback;
                            k.query = forecastResult;
                            message.obj = k;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }

                }
            });
            t.start();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 实时天气查询。发送请求，获得结果，处理数据，返回实时天气结果。
     */
    private LiveWeatherResult queryLiveWeather() throws AMapException {
        // Both query methods set up ConfigManager and reject a null query before building a
        // request.
        ConfigManager.getInstance(context);
        if (query == null) {
            throw new AMapException(StringDecryptor.decrypt(""));
        }
        LocalWeatherLiveRequest request = new LocalWeatherLiveRequest(context,
                query);
        // The result is built from the request's own query object together with the parsed live
        // weather.
        WeatherSearchQuery weatherSearchQuery = (WeatherSearchQuery) request.getQuery();
        LocalWeatherLive localWeatherLive = (LocalWeatherLive) request.execute();

        LiveWeatherResult liveResult = LiveWeatherResult
                .create(weatherSearchQuery, localWeatherLive);
        return liveResult;
    }

    /**
     * 预报天气查询。发送请求，获得结果，处理数据，返回预报天气结果。
     */
    private ForecastWeatherResult queryForecastWeather() throws AMapException {
        ConfigManager.getInstance(context);
        if (query == null) {
            throw new AMapException(StringDecryptor.decrypt(""));
        }
        LocalWeatherForecastRequest request = new LocalWeatherForecastRequest(context, query);
        WeatherSearchQuery weatherSearchQuery = (WeatherSearchQuery) request.getQuery();
        LocalWeatherForecast localWeatherForecast = (LocalWeatherForecast) request.execute();
        // Combines the request's query with the parsed forecast into the returned result.
        ForecastWeatherResult forecastResult = ForecastWeatherResult.create(weatherSearchQuery, localWeatherForecast);
        return forecastResult;
    }


    /**
     * 开放接口。设置天气查询的回调
     */
    @Override
    public void setWeatherListener(WeatherSearchListener callback) {
        // The callback is read only when results are posted, so it must be set before
        // searchWeather finishes.
        this.callback = callback;
    }

}
