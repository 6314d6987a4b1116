/*
 * Manages a user's nearby-location uploads and nearby searches. Uploads happen either
 * periodically, through a Timer task that asks an UploadInfoCallback for the current UploadInfo,
 * or once per setUploadInfo call on a single-thread executor; both go through doNearbySearch,
 * which turns each attempt into a status code. Nearby searches run synchronously in searchNearby
 * or on a new thread in setNearbyQuery, and destroy runs a request keyed by the id from setUserId
 * on a new thread. Background results are posted to the shared ResultDispatchHandler with the
 * listener list as payload; the running flag blocks manual uploads and the destroy request while
 * periodic upload is active.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.interfaces.NearbySearchProvider;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.common.text.codec.util.StringDecryptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NearbySearchCore implements NearbySearchProvider {

    private TimerTask timerTask;
    private Context context;
    private ResultDispatchHandler handler;
    private UploadInfoCallback queryProvider;
    private Timer timer;
    private String apiKey;
    /**
     * The same list object is handed to the handler in every message, while addUploadListener and
     * removeUploadListener change it under the instance lock.
     */
    private List<NearbySearch.NearbyUploadListener> listeners = new ArrayList<NearbySearch.NearbyUploadListener>();
    /**
     * Last point successfully uploaded; an upload with an equal point is skipped with code 2204.
     */
    private LatLonPoint lastPoint = null;
    /**
     * Static, so the 6500 ms spacing in doNearbySearch is shared by every instance in the process.
     */
    private static long lastSearchTime = 0;
    private ExecutorService executor;
    /**
     * First valid user id seen by doNearbySearch; later uploads carrying a different id send no
     * request.
     */
    private String lastKey = null;
    /**
     * True from uploadNearbyInfo until stopSearch; while true, setUploadInfo reports 2200 and
     * syncUserCount throws.
     */
    private boolean running = false;

    public NearbySearchCore(Context context) {
        // One Timer thread per instance drives the periodic NearbyTimerTask; clearNearbyInfo
        // cancels this Timer.
        timer = new Timer();
        this.context = context.getApplicationContext();
        handler = ResultDispatchHandler.getInstance();
    }

    /**
     * 添加监听者。
     *
     * @param listener
     */
    @Override
    public synchronized void addUploadListener(NearbySearch.NearbyUploadListener listener) {
        try {
            // ArrayList allows duplicates, so a listener added twice is held twice; remove drops
            // only its first occurrence.
            listeners.add(listener);
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    @Override
    public synchronized void removeUploadListener(NearbySearch.NearbyUploadListener listener) {
        try {
            if (listener != null) {
                listeners.remove(listener);
            }
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    // 在后台线程中执行用户ID请求，结果通过Handler分发给监听者
    @Override
    public void destroy() {
        try {
            new Thread() {
                @Override
                public void run() {
                    // Tagged 8 with the listener list in obj; what carries CODE_OK or the error
                    // code thrown by syncUserCount.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 8;
                    msg.obj = listeners;
                    try {
                        syncUserCount();
                        msg.what = AMapException.CODE_OK;
                    } catch (AMapException e) {
                        msg.what = e.getErrorCode();
                        CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } finally {
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                }
            }.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    /**
     * 下面的方法是内部方法，请忽略
     */
    private int syncUserCount() throws AMapException {
        try {
            // Throws while periodic upload is active, so stopSearch must be called before destroy
            // for this request to run.
            if (running) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            // apiKey is the value given to setUserId; it must be non-empty and contain a match for
            // the pattern in isValidKey.
            if (!isValidKey(apiKey)) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            ConfigManager.getInstance(context);
            StringQueryRequest clearNearbyInfoRequest = new StringQueryRequest(context, apiKey);
            return (Integer) clearNearbyInfoRequest.execute();
        } catch (AMapException e) {
            throw e;
        } catch (Throwable e) {
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * 设置userId
     *
     * @param userId
     */
    @Override
    public void setUserId(String userId) {
        this.apiKey = userId;
    }

    /**
     * 自动上传附近的点
     *
     * @param listener
     * @param time     单位：毫秒
     */
    @Override
    public synchronized void uploadNearbyInfo(UploadInfoCallback listener, int time) {
        // Clamps the period to at least 7000 ms, above the 6500 ms spacing in doNearbySearch, so
        // consecutive ticks pass that check unless another upload runs between them; e.g. 3000
        // becomes 7000.
        if (time < 7000) {
            time = 7000;
        }
        try {
            this.queryProvider = listener;
            if (running) {
                // Cancelling the old task before scheduling a new one keeps a single periodic task
                // per instance when this is called again.
                if (timerTask != null) {
                    timerTask.cancel();
                }
            }
            running = true;
            timerTask = new NearbyTimerTask();
            // Delay 0 runs the first upload at once on the Timer thread, then every time ms; after
            // clearNearbyInfo has cancelled the Timer, schedule throws IllegalStateException,
            // which the catch only logs.
            timer.schedule(timerTask, 0, time);
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Each tick runs on the Timer thread; with no callback set, nothing is uploaded or posted.
     */
    private class NearbyTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (queryProvider != null) {
                    UploadInfo searchInfo = queryProvider.getUploadInfo();
                    // The UploadInfo returned by the callback goes straight to doNearbySearch,
                    // where null yields code 2202.
                    int code = doNearbySearch(searchInfo);
                    // 执行完毕后可以为Handler添加一段消息并发送。
                    Message msg = handler.obtainMessage();

                    // Uses the same tag 10 and listener payload as setUploadInfo, with the upload
                    // status in what.
                    msg.arg1 = 10;
                    msg.obj = listeners;
                    msg.what = code;
                    handler.sendMessage(msg);
                }
            } catch (Throwable e) {
                CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public synchronized void stopSearch() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Reset even when cancel throws, so setUploadInfo and destroy are allowed again
        // afterwards.
        running = false;
        timerTask = null;
    }

    private int resolveSearchCode(UploadInfo searchInfo) {
        int code = 0;
        // While periodic upload is running, a manual upload is not attempted and reports 2200.
        if (running) {
            code = 2200;
        } else {
            code = doNearbySearch(searchInfo);
        }
        return code;
    }

    private boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            // The key is accepted when the pattern occurs anywhere in it, since find, unlike
            // matches, does not require the whole string to match.
            String regex = StringDecryptor.decrypt("");
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(key);
            return matcher.find();
        }
    }

    private int doNearbySearch(UploadInfo searchInfo) {
        // Stays 2201 when the id fails isValidKey or differs from lastKey, because neither branch
        // assigns another code.
        int code = 2201;
        try {
            ConfigManager.getInstance(context);
            LatLonPoint point = null;
            if (searchInfo == null) {
                code = 2202;
            } else {
                long currentTime = new Date().getTime();
                // The time is recorded before the id and point are checked, so even a rejected
                // attempt opens a new window; e.g. attempts at 10000 and 15000 ms give 2203 for
                // the second, and the next passes at 16500 ms or later.
                if (currentTime - lastSearchTime >= 6500) {
                    lastSearchTime = currentTime;
                } else {
                    return 2203;
                }
                String requestKey = searchInfo.getUserID();
                if (isValidKey(requestKey)) {
                    // The first valid id latches lastKey; nothing in this class clears it.
                    if (TextUtils.isEmpty(lastKey)) {
                        lastKey = requestKey;
                    }
                    if (requestKey.equals(lastKey)) {
                        point = searchInfo.getPoint();
                        // A null point, or one equal to the last uploaded point, gives 2204
                        // without a request.
                        if (point != null && !point.equals(lastPoint)) {
                            // Set before execute; if execute throws an AMapException, the catch
                            // replaces CODE_OK with that exception's code.
                            code = AMapException.CODE_OK;
                            NearbyUploadRequest upload = new NearbyUploadRequest(context, searchInfo);
                            Integer count = (Integer) upload.execute();
                            // Updated only after execute returns, so a failed upload of the same
                            // point is sent again on the next attempt.
                            lastPoint = point.copy();
                        } else {
                            code = 2204;

                        }
                    }
                }
            }
        } catch (AMapException e) {
            code = e.getErrorCode();
        } catch (Throwable e) {
            // Other failures become CODE_UNKNOWN instead of being thrown, so callers always
            // receive an int.
            code = AMapException.CODE_UNKNOWN;
        }
        return code;
    }

    @Override
    public synchronized void clearNearbyInfo() {
        try {
            // Cancels the whole Timer, not just the current task, and leaves running unchanged.
            timer.cancel();
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * 手动上传用户信息
     *
     * @param info
     */
    @Override
    public void setUploadInfo(final UploadInfo info) {
        // Created on the first manual upload; its single thread runs submitted uploads one at a
        // time in submission order.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Message msg;
                try {
                    msg = handler.obtainMessage();
                    msg.arg1 = 10;
                    msg.obj = listeners;
                    // The upload itself runs here on the executor thread through
                    // resolveSearchCode.
                    msg.what = resolveSearchCode(info);
                    handler.sendMessage(msg);
                } catch (Throwable e) {
                    CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        };

        executor.submit(runnable);
    }

    /**
     * 异步查询附近的信息
     *
     * @param query
     */
    @Override
    public void setNearbyQuery(final NearbySearch.NearbySearchQuery query) {
        try {
            new Thread() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 9;
                    // Tagged 9; the task pairs the listener list with the result, which stays null
                    // when the search fails.
                    final ResultDispatchHandler.NearbyResultTask task = new ResultDispatchHandler.NearbyResultTask();
                    task.listeners = listeners;
                    msg.obj = task;
                    try {
                        NearbySearchResult result = searchNearby(query);
                        task.result = result;
                        msg.what = AMapException.CODE_OK;
                    } catch (AMapException e) {
                        msg.what = e.getErrorCode();
                        CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } finally {
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                }
            }.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

    }

    @Override
    public NearbySearchResult searchNearby(NearbySearch.NearbySearchQuery query) throws AMapException {
        try {
            ConfigManager.getInstance(context);
            // Only the query and its center point are checked before the request.
            if (!isValidQuery(query)) {
                throw new AMapException(StringDecryptor.decrypt(""));

            }
            NearbySearchRequest request = new NearbySearchRequest(context, query);
            Object obj = request.execute();
            return (NearbySearchResult) obj;

        } catch (AMapException e) {
            throw e;
        } catch (Throwable e) {
            // Other failures, such as a wrong result type in the cast, are logged and replaced;
            // AMapExceptions are rethrown unchanged.
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    private boolean isValidQuery(NearbySearch.NearbySearchQuery query) {
        if (query == null || query.getCenterPoint() == null) {
            return false;
        }
        return true;
    }

}
