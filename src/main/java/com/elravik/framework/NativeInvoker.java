/*
 * Static entry points in two directions. The eight result methods wrap a listener, a code and a
 * message in a task class matched to the listener type, then hand it to
 * PluginManager.postRunnable, so the listener runs wherever that method routes it. The native*
 * methods forward to NativeEngine, tagging each result with a fixed channel name such as "pay" or
 * "share". getParams flattens a JSON object into a string table, and the remaining helpers pass
 * logging, OS text, config and id values straight through.
 */
package com.elravik.framework;

import android.os.Build;
import android.util.Log;

import com.script.bridge.core.NativeEngine;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework's link to the game: each plugin result is posted as its result task on the game's thread
 * (PluginManager.postRunnable); the native calls go to the engine's native library.
 */
public class NativeInvoker {

    public static void onUserResult(UserListener listener, int code, String msg) {
        // The listener is not called here. It runs later, or at once, depending on the path
        // postRunnable takes.
        PluginManager.postRunnable(new UserResultTask(listener, code, msg));
    }

    public static void postPayResult(PayListener listener, int code, String msg) {
        PluginManager.postRunnable(new PayResultTask(listener, code, msg));
    }

    public static void sendResult(PushListener listener, int code, String msg) {
        PluginManager.postRunnable(new PushResultTask(listener, code, msg));
    }

    public static void sendResult(ScoreListener listener, int code, String msg) {
        PluginManager.postRunnable(new AdsResultTask(listener, code, msg));
    }

    public static void sendResult(SocialListener listener, int code, String msg) {
        PluginManager.postRunnable(new SocialResultTask(listener, code, msg));
    }

    public static void sendResult(RecListener listener, int code, String msg) {
        PluginManager.postRunnable(new RecResultTask(listener, code, msg));
    }

    public static void sendResult(ExtraListener listener, int code, String msg) {
        PluginManager.postRunnable(new CustomResultTask(listener, code, msg));
    }

    public static void sendResult(ShareListener listener, int code, String msg) {
        PluginManager.postRunnable(new ShareResultTask(listener, code, msg));
    }

    public static void log(int level, String tag, String msg) {
        // level takes android.util.Log priorities, for example 3 for DEBUG or 6 for ERROR.
        Log.println(level, tag, msg);
    }

    public static String getOsInfo() {
        // Returns "Android " followed by Build.VERSION.RELEASE, with no API level or device model.
        return "Android " + Build.VERSION.RELEASE;
    }

    /** The members of a JSON object, as strings. */
    public static Hashtable<String, String> getParams(String json) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        try {
            // Malformed JSON makes this constructor throw before any key is added, so the caller
            // gets an empty table rather than an exception.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                // Android's org.json getString turns non-string values into text, so {"n":5} gives
                // n mapped to "5", and a nested object comes back as its JSON text.
                params.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            SdkHelper.logExceptionMessage("NativeInvoker", json, e);
        }
        return params;
    }

    // the native calls

    public static void nativeInit() {
        NativeEngine.init();
    }

    /**
     * Each nativeOn method differs only in the channel string passed as the first argument to
     * NativeEngine.onResult; key, code and msg pass through unchanged.
     */
    public static void nativeOnUserResult(String key, int code, String msg) {
        NativeEngine.onResult("user", key, code, msg);
    }

    public static void nativeOnPayResult(String key, int code, String msg) {
        NativeEngine.onResult("pay", key, code, msg);
    }

    public static void nativeOnPushResult(String key, int code, String msg) {
        NativeEngine.onResult("push", key, code, msg);
    }

    public static void nativeOnAdsResult(String key, int code, String msg) {
        NativeEngine.onResult("ads", key, code, msg);
    }

    public static void nativeOnSocialResult(String key, int code, String msg) {
        NativeEngine.onResult("social", key, code, msg);
    }

    public static void nativeOnRECResult(String key, int code, String msg) {
        NativeEngine.onResult("rec", key, code, msg);
    }

    public static void nativeOnCustomResult(String key, int code, String msg) {
        NativeEngine.onResult("custom", key, code, msg);
    }

    public static void nativeOnShareResult(String key, int code, String msg) {
        NativeEngine.onResult("share", key, code, msg);
    }

    public static Hashtable<String, String> getConfig() {
        return NativeEngine.getConfig();
    }

    /**
     * The content is parsed by NativeEngine, not by getParams above.
     */
    public static Hashtable<String, String> parseConfig(String content) {
        return NativeEngine.parseConfig(content);
    }

    public static String getToken() {
        return NativeEngine.getToken();
    }

    public static String getId() {
        return NativeEngine.getId();
    }

    public static String getClientToken() {
        return NativeEngine.getClientToken();
    }

    public static void sendString(String value) {
        NativeEngine.sendString(value);
    }
}
