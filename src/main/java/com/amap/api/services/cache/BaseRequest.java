/*
 * Sends requestData over the network and turns the response bytes into a typed result. execute()
 * hands off to a retry loop. Each attempt picks a transport from the current connection type and
 * fetches bytes through a ThreadedRequestExecutor. The bytes are decoded to text, checked with
 * CloudUtil and passed to the subclass's parseResult. Every attempt's duration and outcome are
 * logged through ErrorLogger along with the URL payload. fetchBytes stores the response's
 * requestId in contentEncoding, and execute reads it back when reporting a failure, so the field
 * holds the value from the latest fetch.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.NetworkSettings;
import com.sdk.core.util.text.StringDecryptor;

import java.util.Map;

public abstract class BaseRequest<T, V> extends Request {

    protected Context context;
    protected T requestData;
    /**
     * Number of attempts the retry loop makes. init sets it to 1, so a request is tried once
     * unless a subclass raises it after construction.
     */
    protected int retryCount = 1;
    protected String url = "";
    protected String contentEncoding = "";

    /**
     * Pause in seconds between attempts that failed with ServiceException; it is multiplied by
     * 1000 for Thread.sleep.
     */
    private int retryDelay = 1;

    public BaseRequest(Context context, T requestData) {
        init(context, requestData);
    }

    /**
     * Timeouts are read from the NetworkSettings singleton once, here, so later changes to those
     * settings do not reach this request.
     */
    private void init(Context context, T requestData) {
        this.context = context;
        this.requestData = requestData;
        this.retryCount = 1;
        setReadTimeout(NetworkSettings.getInstance().getReadTimeout());
        setConnectTimeout(NetworkSettings.getInstance().getConnectTimeout());
    }

    public String getContentEncoding() {
        return this.contentEncoding;
    }

    // Returns the part of the URL between two markers, or null if that fails.
    public String extractPayload() {
        String requestUrl = getUrl();
        try {
            if (requestUrl != null) {
                String start = StringDecryptor.decrypt("");
                String end = StringDecryptor.decrypt("");
                int startIndex = requestUrl.indexOf(start);
                int endIndex = requestUrl.indexOf(end);
                // If the end marker is absent, the payload runs to the end of the URL. Any
                // exception while slicing falls through to the null return.
                return endIndex == -1
                        ? requestUrl.substring(start.length() + startIndex)
                        : requestUrl.substring(start.length() + startIndex, endIndex);
            }
        } catch (Throwable throwable) {

        }
        return null;
    }

    protected abstract V parseResult(String responseText) throws AMapException;

    /**
     * A null array or a failed decode is logged and leaves raw null. Null or empty text skips both
     * the response check and parseResult, so the result stays null.
     */
    protected V parseBytes(byte[] data) throws AMapException {
        V result = null;
        String raw = null;
        try {
            raw = new String(data, StringDecryptor.decrypt(""));
        } catch (Exception e) {
            CloudUtil.logError(e,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        if (raw != null && !raw.equals("")) {
            CloudUtil.checkResponse(raw);
            result = parseResult(raw);
        }
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * With null requestData, no network call is made and null is returned. An AMapException is
     * reported with the payload and the last requestId before it is rethrown.
     */
    public V execute() throws AMapException {
        V response = null;
        if (requestData != null) {
            try {
                response = executeWithRetry();
            } catch (AMapException e) {
                String payload = extractPayload();
                ErrorLogger.reportError(payload, getContentEncoding(), e);
                throw e;
            }
        }
        return response;
    }

    /**
     * A ServiceException is logged and retried after retryDelay while attempts remain. If it ends
     * the attempts, or the sleep is interrupted, it becomes an AMapException with code 1; some
     * messages map to one fixed message. An AMapException, such as one from parsing, is retried
     * with no pause and rethrown once attempts run out.
     */
    private V executeWithRetry() throws AMapException {
        V result = null;
        int attempt = 0;
        while (attempt < retryCount) {
            long startTime = System.currentTimeMillis();
            try {
                int networkType = NetworkSettings.getInstance().getConnectionType();
                ThreadedRequestExecutor executor = ThreadedRequestExecutor.obtainInstance(false);
                setProxy(ProxyUtil.getSystemProxy(context));
                // The proxy is set before the fetch, so each attempt uses the system proxy current
                // at that moment.
                byte[] responseBytes = fetchBytes(networkType, executor, this);
                long elapsed = System.currentTimeMillis() - startTime;
                result = parseResponse(responseBytes);
                ErrorLogger.logEvent(context, extractPayload(), elapsed, true);
                // Ends the loop after a successful parse so that no further attempts run.
                attempt = retryCount;
            } catch (ServiceException serviceException) {
                long elapsed = System.currentTimeMillis() - startTime;
                ErrorLogger.logEvent(context, extractPayload(), elapsed, false);
                attempt = attempt + 1;
                if (attempt < retryCount) {
                    try {
                        Thread.sleep(retryDelay * 1000);
                    } catch (InterruptedException e) {
                        if (StringDecryptor.decrypt("").equals(serviceException.getMessage())
                                || StringDecryptor.decrypt("").equals(serviceException.getMessage())
                                || StringDecryptor.decrypt("").equals(serviceException.getMessage())) {
                            throw new AMapException(StringDecryptor.decrypt(""),
                                    1,
                                    serviceException.getSuggestion());
                        }
                        throw new AMapException(serviceException.getErrorMessage(),
                                1,
                                serviceException.getSuggestion());
                    }
                } else {
                    result = getFallback();
                    if (StringDecryptor.decrypt("").equals(serviceException.getMessage())
                            || StringDecryptor.decrypt("").equals(serviceException.getMessage())
                            || StringDecryptor.decrypt("").equals(serviceException.getErrorMessage())
                            || StringDecryptor.decrypt("").equals(serviceException.getMessage())) {
                        throw new AMapException(StringDecryptor.decrypt(""),
                                1,
                                serviceException.getSuggestion());
                    }
                    throw new AMapException(serviceException.getErrorMessage(),
                            1,
                            serviceException.getSuggestion());
                }
            } catch (AMapException e) {
                long elapsed = System.currentTimeMillis() - startTime;
                ErrorLogger.logEvent(context, extractPayload(), elapsed, false);
                attempt = attempt + 1;
                if (attempt >= retryCount) {
                    throw e;
                }
            } catch (Throwable throwable) {
                // Any other Throwable ends the loop at once with a fixed message; it is neither
                // logged as an event nor retried.
                throw new AMapException(StringDecryptor.decrypt(""));
            }
        }
        return result;
    }

    /**
     * Type 1 runs the executor with false and type 2 with true. Any other type yields null bytes,
     * which parseBytes logs and turns into a null result.
     */
    protected byte[] fetchBytes(int connectionType, ThreadedRequestExecutor threadedRequest, Request request) throws ServiceException {
        HttpResponse2 response2 = null;
        if (connectionType == 1) {
            response2 = threadedRequest.executeRequest(request, false);
        } else if (connectionType == 2) {
            response2 = threadedRequest.executeRequest(request, true);
        }
        byte[] result = null;
        if (response2 != null) {
            result = response2.data;
            // Kept for getContentEncoding, which execute passes to ErrorLogger on failure.
            contentEncoding = response2.requestId;
        }
        return result;
    }

    private V parseResponse(byte[] data) throws AMapException {
        return parseBytes(data);
    }

    /**
     * Hook for a substitute result; the base version returns null.
     */
    protected V getFallback() {
        return null;
    }
}
