package com.umeng.analytics;

import analytics.upload.AppLogger;

/**
 * A task whose failure is logged, never thrown into the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            runSafely();
        } catch (Throwable e) {
            AppLogger.error(e);
        }
    }

    public abstract void runSafely();
}
