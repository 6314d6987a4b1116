/*
 * Queues a Runnable on the main looper; it runs later even when posted from the main thread.
 */
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行。
 */
public class UiThreadRunner {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
