/*
 * Runs road-traffic status queries either on the caller's thread or on a new background thread.
 * The synchronous path copies the query, builds a TrafficStatusRequest and returns its executed
 * result. The asynchronous path calls the synchronous one and posts the outcome, with the
 * listener, to the shared ResultDispatchHandler. The listener must be set before the background
 * work ends for the callback to be attached.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.interfaces.TrafficProvider;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.traffic.RoadTrafficQuery;
import com.amap.api.services.traffic.TrafficStatusClient;
import com.amap.api.services.traffic.TrafficStatusResult;
import com.strings.codec.core.util.StringDecryptor;

/**
 * 查询路况信息状态
 */
public class TrafficStatusSearch implements TrafficProvider {
    private static final String TAG = TrafficStatusSearch.class.getSimpleName();
    private TrafficStatusClient.TrafficQueryListener listener;
    private Handler handler;
    private Context context;

    // 传入上下文
    public TrafficStatusSearch(Context context) {
        // Keeping the application context avoids holding a reference to a short-lived context such
        // as an Activity.
        this.context = context.getApplicationContext();
        handler = ResultDispatchHandler.getInstance();
    }

    // 设置回调
    @Override
    public void setTrafficListener(TrafficStatusClient.TrafficQueryListener listener) {
        this.listener = listener;
    }

    /**
     * 同步获取路况信息状态结果
     *
     * @return 返回TrafficStatusResult;<br>
     * 获取路况信息状态错误时，抛出 AMapException；<br>
     * @see AMapException
     */
    @Override
    public TrafficStatusResult searchTrafficStatus(RoadTrafficQuery query)
            throws AMapException {
        try {
            // ConfigManager is obtained for the context before any request is built.
            ConfigManager.getInstance(context);
            if (query == null) {
                throw new AMapException(StringDecryptor
                        .decrypt(""));
            }
            // The request works on a copy, so later changes to the caller's query do not affect
            // it.
            final RoadTrafficQuery query2 = query.copy();
            TrafficStatusRequest trafficStatusRequest = new TrafficStatusRequest(context, query2);
            return (TrafficStatusResult) trafficStatusRequest.execute();
        } catch (AMapException e) {
            CloudUtil.logError(e, TAG,
                    StringDecryptor
                            .decrypt(""));
            throw e;
        }

    }

    @Override
    public void searchTrafficStatusAsync(final RoadTrafficQuery query) {
        try {
            Thread t = new Thread() {
                @Override
                public void run() {
                    Message message = ResultDispatchHandler.getInstance()
                            .obtainMessage();
                    message.what = 300;
                    message.arg1 = 15;
                    Bundle bundle = new Bundle();
                    TrafficStatusResult trafficStatusResult = null;
                    try {
                        // The result code goes into the bundle; on failure the result stays null.
                        trafficStatusResult = searchTrafficStatus(query);
                        bundle.putInt(StringDecryptor.decrypt(""), AMapException.CODE_OK);
                    } catch (AMapException e) {
                        bundle.putInt(StringDecryptor.decrypt(""), e.getErrorCode());
                        // Returning here still runs the finally block, so the listener gets a
                        // message for errors too.
                        return;
                    } finally {
                        // The listener field is read when the work ends, not when the search
                        // starts.
                        message.obj = listener;
                        bundle.putParcelable(StringDecryptor.decrypt(""), trafficStatusResult);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
            };
            t.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, TAG,
                    StringDecryptor
                            .decrypt(""));
        }
    }

}
