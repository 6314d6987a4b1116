/*
 * Carries an ads result for a ScoreListener and, when run, forwards the code and message under a
 * key built from that listener's class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class AdsResultTask implements Runnable {
    final ScoreListener listener;
    final int code;
    final String message;

    AdsResultTask(ScoreListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The runtime class name gets the type number appended and its dots turned into slashes,
        // so listener class a.b.Ads$In with 16 becomes a/b/Ads$In16.
        String fullKey = (className + ScoreListener.SCORE_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onAdsResult(fullKey, code, message);
        } else {
            // Only this branch reports the event, and it uses the short class name rather than the
            // key.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnAdsResult(fullKey, code, message);
        }
    }
}
