// Stand-in for the game engine's native library (outside code): what NativeInvoker's native calls reach through
// JNI. No engine is here: results are written to the log under the tag NativeEngine and reach no game; it holds
// no plugin table, no tokens and no config decoder, so those answer empty.
package com.script.bridge.core;

import android.util.Log;

import java.util.Hashtable;

public final class NativeEngine {
    private static final String TAG = "NativeEngine";

    private NativeEngine() {
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    /** A plugin's result, as the game would receive it: kind, plugin key, code, message. */
    public static void onResult(String kind, String key, int code, String msg) {
        Log.i(TAG, kind + " " + key + " " + code + " " + msg);
    }

    public static Hashtable<String, String> getConfig() {
        return new Hashtable<String, String>();
    }

    public static Hashtable<String, String> parseConfig(String content) {
        return new Hashtable<String, String>();
    }

    public static String getToken() {
        return "";
    }

    public static String getId() {
        return "";
    }

    public static String getClientToken() {
        return "";
    }

    public static void sendString(String value) {
        Log.i(TAG, "string " + value);
    }
}
