/*
 * Carries a share result for a ShareListener and, when run, forwards the code and message under a
 * key built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class ShareResultTask implements Runnable {
    final ShareListener listener;
    final int code;
    final String message;

    ShareResultTask(ShareListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The number 2 is appended and the dots become slashes, so a.b.Share becomes a/b/Share2.
        String fullKey = (className + ShareListener.SHARE_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onShareResult(fullKey, code, message);
        } else {
            // The event report happens only when no dispatcher exists, and it is keyed by the
            // short class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnShareResult(fullKey, code, message);
        }
    }
}
