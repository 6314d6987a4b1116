// Stand-in for the plugin host's result bridge (outside code): where a script-hosted game receives plugin results.
// No host is here: each result is written to the log under the tag ResultBridge and goes no further.
package com.bridge.plugin;

import android.util.Log;

public final class ResultBridge {
    private static final String TAG = "ResultBridge";

    private ResultBridge() {
    }

    private static void deliver(String kind, String key, int code, String msg) {
        Log.i(TAG, kind + " " + key + " " + code + " " + msg);
    }

    public static void onAdsResult(String key, int code, String msg) {
        deliver("ads", key, code, msg);
    }

    public static void onCustomResult(String key, int code, String msg) {
        deliver("custom", key, code, msg);
    }

    public static void onPayResult(String key, int code, String msg) {
        deliver("pay", key, code, msg);
    }

    public static void onPushResult(String key, int code, String msg) {
        deliver("push", key, code, msg);
    }

    public static void onRecResult(String key, int code, String msg) {
        deliver("rec", key, code, msg);
    }

    public static void onShareResult(String key, int code, String msg) {
        deliver("share", key, code, msg);
    }

    public static void onSocialResult(String key, int code, String msg) {
        deliver("social", key, code, msg);
    }

    public static void onUserResult(String key, int code, String msg) {
        deliver("user", key, code, msg);
    }
}
