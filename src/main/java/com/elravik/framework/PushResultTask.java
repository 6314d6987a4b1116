/*
 * Carries a push result for a PushListener and, when run, forwards the code and message under a
 * key built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class PushResultTask implements Runnable {
    final PushListener listener;
    final int code;
    final String message;

    PushResultTask(PushListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The number 64 is appended and the dots become slashes, so a.b.Push becomes a/b/Push64.
        String fullKey = (className + PushListener.PUSH_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onPushResult(fullKey, code, message);
        } else {
            // The event report happens only when no dispatcher exists, and it is keyed by the
            // short class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnPushResult(fullKey, code, message);
        }
    }
}
