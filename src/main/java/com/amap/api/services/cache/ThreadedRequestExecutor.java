/*
 * Extends RequestExecutor with GET requests and callback delivery through an Android Handler.
 * syncRequest and syncRequestAlt run doRequest on the calling thread. A pool task sends its result
 * to dispatchSuccess or dispatchError, which post a ResultMessage to the handler so that
 * onComplete or onError runs on the handler's looper thread. One shared instance is kept; it is
 * created under a class lock, with an optional TaskManager pool of size 5.
 */
package com.amap.api.services.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.strings.codec.util.core.StringDecryptor;

import java.net.Proxy;

public class ThreadedRequestExecutor extends RequestExecutor {
    private static ThreadedRequestExecutor sharedInstance;
    private Handler handler;
    private TaskManager threadPool;

    static void dispatchError(ThreadedRequestExecutor executor, ServiceException e, ResponseCallback callback) {
        executor.notifyError(e, callback);
    }

    static void dispatchSuccess(ThreadedRequestExecutor executor, HttpResponse2 response, ResponseCallback callback) {
        executor.notifySuccess(response, callback);
    }

    /**
     * The pool size is always 5. Calling with true on an instance that was created without a pool
     * attaches one at that point.
     */
    public static ThreadedRequestExecutor obtainInstance(boolean usePool) {
        return createInstance(usePool, 5);
    }

    /**
     * Synchronized on the class, so concurrent first calls get the same instance; a later call
     * with a different poolSize does not replace an existing pool.
     */
    private synchronized static ThreadedRequestExecutor createInstance(boolean usePool, int poolSize) {
        try {
            if (sharedInstance == null) {
                sharedInstance = new ThreadedRequestExecutor(usePool, poolSize);
            } else if (usePool && sharedInstance.threadPool == null) {
                sharedInstance.threadPool = TaskManager.getInstance(poolSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return sharedInstance;
    }

    /**
     * The handler is bound to the constructing thread's looper when that thread has one. An error
     * here is reported and can leave the instance without a pool or handler.
     */
    private ThreadedRequestExecutor(boolean usePool, int poolSize) {
        try {
            if (usePool) {
                threadPool = TaskManager.getInstance(poolSize);
            }

            if (Looper.myLooper() == null)
                // no looper on this thread: deliver results on the main thread
                handler = new ResultHandler(Looper.getMainLooper());
            else
                handler = new ResultHandler();
        } catch (Throwable e) {
            CrashReporter2.reportException2(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            e.printStackTrace();
        }
    }

    /**
     * Same POST path as the parent, but unexpected throwables are also printed and reported
     * through CrashReporter2 before being wrapped.
     */
    @Override
    public byte[] sendRequest(Request request) throws ServiceException {
        HttpResponse2 response;
        try {
            response = executeRequest(request, false);
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter2.getInstance().handleException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new ServiceException(StringDecryptor.decrypt(""));
        }

        return response != null ? response.data : null;
    }

    public byte[] syncRequest(Request request) throws ServiceException {
        HttpResponse2 response;
        try {
            response = doRequest(request, false);
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            throw new ServiceException(StringDecryptor.decrypt(""));
        }

        return response != null ? response.data : null;
    }

    /**
     * Differs from syncRequest only in passing true as the alt flag to HttpRequester.
     */
    public byte[] syncRequestAlt(Request request) throws ServiceException {
        HttpResponse2 response;
        try {
            response = doRequest(request, true);
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            throw new ServiceException(StringDecryptor.decrypt(""));
        }

        return response != null ? response.data : null;
    }

    /**
     * Unlike executeRequest, this sends a GET using getUrl and getParams directly, so buildUrl,
     * buildFormBody and any binary body are not used.
     */
    public HttpResponse2 doRequest(Request request, boolean alt) throws ServiceException {
        try {
            validateRequest(request);

            Proxy proxy = request.proxy == null ? null : request.proxy;
            HttpRequester task = new HttpRequester(request.connectTimeout, request.readTimeout, proxy, alt);
            HttpResponse2 response = task.get(request.getUrl(), request.getHeaders(), request.getParams());
            return response;
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ServiceException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Message code 1 carries the exception, and ResultHandler passes it to onError on the
     * handler's thread.
     */
    private void notifyError(ServiceException e, ResponseCallback callback) {
        ResultMessage msg = new ResultMessage();
        msg.exception = e;
        msg.callback = callback;

        Message message = Message.obtain();
        message.obj = msg;
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * onResponse runs at once on the calling thread; only onComplete is posted, as code 0, so it
     * runs after onResponse has returned. A null response throws a NullPointerException here
     * before anything is posted.
     */
    private void notifySuccess(HttpResponse2 response, ResponseCallback callback) {
        callback.onResponse(response.headers, response.data);

        ResultMessage msg = new ResultMessage();
        msg.callback = callback;

        Message message = Message.obtain();
        message.obj = msg;
        message.what = 0;
        handler.sendMessage(message);
    }

    static class ResultHandler extends Handler {
        private ResultHandler(Looper looper) {
            super(looper);
        }

        public ResultHandler() {
            super();
        }

        /**
         * Exceptions thrown by callbacks are printed and dropped so the looper keeps running;
         * unknown message codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0: {
                        ResultMessage r = (ResultMessage) msg.obj;
                        r.callback.onComplete();
                        break;
                    }
                    case 1: {
                        ResultMessage r = (ResultMessage) msg.obj;
                        r.callback.onError(r.exception);
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
