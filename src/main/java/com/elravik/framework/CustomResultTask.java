/*
 * Carries a custom result for an ExtraListener and, when run, forwards the code and message under
 * a key built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class CustomResultTask implements Runnable {
    final ExtraListener listener;
    final int code;
    final String message;

    CustomResultTask(ExtraListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The flag 256 is appended and the dots become slashes, so a.b.Extra becomes a/b/Extra256.
        String fullKey = (className + ExtraListener.FLAG_EXTRA).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onCustomResult(fullKey, code, message);
        } else {
            // The event report happens only when no dispatcher exists, and it is keyed by the
            // short class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnCustomResult(fullKey, code, message);
        }
    }
}
