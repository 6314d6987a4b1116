/*
 * Carries a social result for a SocialListener and, when run, forwards the code and message under
 * a key built from the listener's runtime class.
 */
package com.elravik.framework;

import com.bridge.plugin.ResultBridge;

final class SocialResultTask implements Runnable {
    final SocialListener listener;
    final int code;
    final String message;

    SocialResultTask(SocialListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        String className = this.listener.getClass().getName();
        // The number 4 is appended and the dots become slashes, so a.b.Social becomes a/b/Social4.
        String fullKey = (className + SocialListener.SOCIAL_TYPE).replace('.', '/');
        // Route through the plugin bridge when one is present, otherwise to native code.
        if (PluginManager.getDispatcher() != null) {
            ResultBridge.onSocialResult(fullKey, code, message);
        } else {
            // Only the path without a dispatcher reports the event, and it is keyed by the short
            // class name.
            EventReporter.reportEventDetail(this.listener.getClass().getSimpleName(), code, message);
            NativeInvoker.nativeOnSocialResult(fullKey, code, message);
        }
    }
}
