/*
 * Carries a pay result for a PayListener and, when run, forwards the code and message under a key
 * built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class PayResultTask implements Runnable {
    final PayListener listener;
    final int code;
    final String message;

    PayResultTask(PayListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The number 8 is appended and the dots become slashes, so a.b.Pay$Impl becomes
        // a/b/Pay$Impl8.
        String fullKey = (className + PayListener.PAY_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onPayResult(fullKey, code, message);
        } else {
            // Only the path without a dispatcher reports the event, and it is keyed by the short
            // class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnPayResult(fullKey, code, message);
        }
    }
}
