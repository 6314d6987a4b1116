/*
 * Receives exception reports from the cache utilities. Each report has its stack trace printed and
 * is then passed to the shared instance if one has been set. The hook methods have empty bodies
 * here, so any further handling comes from whatever object fills instance.
 */
package com.amap.api.services.cache;

import android.content.Context;

public class CrashReporter
{
    protected static CrashReporter instance;

    protected boolean reportEnabled = true;

    protected Thread.UncaughtExceptionHandler uncaughtHandler;

    protected void handleResult(RequestConfig config, String path, String method)
    {

    }

    protected void handleRequest(Context context, RequestConfig config, boolean ssl)
    {

    }

    public static void reportException(Throwable throwable, String fromClass, String fromMethod)
    {
        throwable.printStackTrace();
        // Nothing in this class assigns instance, so unless other code sets it, a report only
        // prints the trace.
        if (instance != null)
            instance.handleException(throwable,  1, fromClass, fromMethod);
    }

    protected void handleException(Throwable throwable, int level, String fromClass, String fromMethod)
    {

    }
}
