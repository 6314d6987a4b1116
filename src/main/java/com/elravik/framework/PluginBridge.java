/*
 * Static pass-through that forwards a push listener, result code and message to
 * NativeInvoker.sendResult unchanged.
 */
package com.elravik.framework;

public class PluginBridge {
    public static final int TIMEOUT_MILLIS = 60000;
    public static final int RETRY_NONE = 0;

    public static void sendToPlugin(PushListener listener, int resultCode, String message){
        NativeInvoker.sendResult(listener, resultCode, message);
    }
}
