/*
 * Carries a user result for a UserListener and, when run, forwards the code and message under a
 * key built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class UserResultTask implements Runnable {
    final UserListener listener;
    final int code;
    final String message;

    UserResultTask(UserListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The number 32 is appended and the dots become slashes, so a.b.User becomes a/b/User32.
        String fullKey = (className + UserListener.USER_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onUserResult(fullKey, code, message);
        } else {
            // The event report happens only when no dispatcher exists, and it is keyed by the
            // short class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnUserResult(fullKey, code, message);
        }
    }
}
