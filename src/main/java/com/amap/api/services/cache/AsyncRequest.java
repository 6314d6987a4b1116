/*
 * Runs a Request as a streamed download that can start at a given position: the constructor copies
 * the request's timeouts and proxy into an HttpRequester, sets its position and range end, and
 * execute passes the URL, headers and params to it together with a Callback.
 */
package com.amap.api.services.cache;

import java.net.Proxy;

public class AsyncRequest {
    private Request request;
    private HttpRequester executor;

    /**
     * Starts at position 0 with a range end of -1.
     */
    public AsyncRequest(Request request) {
        this(request, 0, -1);
    }

    public AsyncRequest(Request request, long pos, long end) {
        this.request = request;

        Proxy proxy = request.proxy == null ? null : request.proxy;
        executor = new HttpRequester(this.request.connectTimeout, this.request.readTimeout, proxy);
        executor.setRangeEnd(end);
        executor.setPosition(pos);
    }

    public void execute(Callback callback) {
        executor.streamRequest(request.getUrl(), request.getHeaders(), request.getParams(), callback);
    }

    public interface Callback {
        public void onStart();

        public void onResponse(byte[] buffer, long position);

        public void onException(Throwable e);

        public void onFinish();
    }
}
