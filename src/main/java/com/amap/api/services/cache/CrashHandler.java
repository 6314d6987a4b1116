/*
 * Installs itself as the process-wide default handler for uncaught exceptions, keeping the handler
 * that was in place before so every crash is still passed on to it. On each crash it turns the
 * stack trace into text and matches it against fixed keywords. Depending on which keywords match,
 * it opens an EntityDao on DexDbSchema and calls DexFileManager.cleanStaleEntries for one or more
 * keys, which drops cached dex files and their records. getInstance creates at most one instance,
 * so the handler chain is wrapped once per process.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.text.TextUtils;

import com.strings.codec.text.util.StringDecoder;

/**
 * 异常捕获，处理异常
 * Handler of uncaught exceptions that performs clean-up when predefined
 * keywords appear in the stack trace, then forwards to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set once by getInstance; later calls return it and ignore their arguments.
     */
    private static CrashHandler instance;
    private Context appContext;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private RequestConfig info;

    private CrashHandler(Context context, RequestConfig info) {
        // Keeps the application context rather than the caller's, because this object lives for
        // the rest of the process.
        this.appContext = context.getApplicationContext();
        this.info = info;
        // Captured before being replaced, so uncaughtException can forward to it; null when no
        // default handler was set.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * synchronized so two threads cannot both construct an instance and each install a handler.
     */
    static synchronized CrashHandler getInstance(Context context,
        RequestConfig info) {
        if (instance == null) {
            instance = new CrashHandler(context, info);
        }
        return instance;
    }

    void handleException(Throwable throwable) {
        String stackTrace = AppUtil.stackTraceToString(throwable);
        try {
            // An empty trace means there is nothing to match and nothing is cleaned.
            if (TextUtils.isEmpty(stackTrace)) {
                return;
            }

            // The first group needs one of two keywords plus a third. Inside it, the five checks
            // below are independent, so a single trace can clean several keys.
            if ((stackTrace.contains(StringDecoder.decode(""))
                || stackTrace.contains(StringDecoder.decode("")))
                && stackTrace
                    .contains(StringDecoder.decode("")))

            {
                // One EntityDao serves every cleanup in this branch.
                EntityDao t = new EntityDao(appContext,
                    DexDbSchema.getInstance());

                if (stackTrace
                    .contains(StringDecoder.decode("")))
                {
                    DexFileManager.cleanStaleEntries(t, appContext,
                        StringDecoder.decode(""));
                }
                if (stackTrace
                    .contains(StringDecoder.decode("")))
                {
                    DexFileManager.cleanStaleEntries(t, appContext,
                        StringDecoder.decode(""));

                }

                if (stackTrace
                    .contains(StringDecoder.decode("")))
                {
                    DexFileManager.cleanStaleEntries(t, appContext,
                        StringDecoder.decode(""));
                }
                if (stackTrace
                    .contains(StringDecoder.decode("")))
                {
                    DexFileManager.cleanStaleEntries(t, appContext,
                        StringDecoder.decode(""));

                }
                if (stackTrace
                    .contains(StringDecoder.decode("")))

                {
                    DexFileManager.cleanStaleEntries(t, appContext,
                        StringDecoder.decode(""));

                }
            } else {

                // Otherwise the checks form an if/else chain: at most one key is cleaned, and the
                // first matching keyword wins.
                if (stackTrace
                    .contains(StringDecoder.decode("")))
                {
                    EntityDao t = new EntityDao(appContext,
                        DexDbSchema.getInstance());
                    DexFileManager.cleanStaleEntries(t, appContext,
                        StringDecoder.decode(""));
                } else {
                    if (stackTrace
                        .contains(StringDecoder.decode("")))
                    {
                        EntityDao t = new EntityDao(appContext,
                            DexDbSchema.getInstance());
                        DexFileManager.cleanStaleEntries(t, appContext,
                            StringDecoder.decode(""));
                    }else{

                        if(stackTrace
                            .contains(StringDecoder.decode("")) || stackTrace
                            .contains(StringDecoder.decode(""))) {

                            EntityDao t = new EntityDao(appContext,
                                DexDbSchema.getInstance());
                            DexFileManager.cleanStaleEntries(t, appContext,
                                StringDecoder.decode(""));

                        }

                    }

                }
            }
        } catch (Throwable ex) {

            // Errors during cleanup are reported, never rethrown, so forwarding to the previous
            // handler still happens.
            CrashReporter.reportException(ex, StringDecoder.decode(""), StringDecoder
                .decode(""));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // Cleanup runs before forwarding because the previous handler may end the process.
        handleException(throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
