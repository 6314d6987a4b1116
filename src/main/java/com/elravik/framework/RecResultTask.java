/*
 * Carries a recording result for a RecListener and, when run, forwards the code and message under
 * a key built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class RecResultTask implements Runnable {
    final RecListener listener;
    final int code;
    final String message;

    RecResultTask(RecListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The number 512 is appended and the dots become slashes, so a.b.Rec becomes a/b/Rec512.
        String fullKey = (className + RecListener.REC_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onRecResult(fullKey, code, message);
        } else {
            // Only the path without a dispatcher reports the event, and it is keyed by the short
            // class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnRECResult(fullKey, code, message);
        }
    }
}
