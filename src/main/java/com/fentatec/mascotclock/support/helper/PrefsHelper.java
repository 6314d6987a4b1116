/*
 * Caches the default SharedPreferences in a static field and offers a shared editor plus helpers
 * to read and write boolean flags, along with six key constants. The cache is filled on the first
 * getPreferences call, and the Context passed to later calls is ignored.
 */
package com.fentatec.mascotclock.support.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.strings.crypto.runtime.decode.StringDecryptor;

public class PrefsHelper {
    public final static String KEY_FIRST = StringDecryptor.decrypt("");
    public final static String KEY_SECOND = StringDecryptor.decrypt("");
    public final static String KEY_THIRD = StringDecryptor.decrypt("");
    public final static String KEY_FOURTH = StringDecryptor.decrypt("");
    public final static String KEY_FIFTH = StringDecryptor.decrypt("");
    public final static String KEY_SIXTH = StringDecryptor.decrypt("");


    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;

    public static SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            // Double-checked locking, so concurrent first calls create the cache only once.
            synchronized (PrefsHelper.class) {
                if (prefs == null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                }
            }
        }

        return prefs;
    }

    private static SharedPreferences peekPreferences(Context context) {
        return getPreferences(context);

    }

    /**
     * Reads prefs directly, so getPreferences must have run first or this throws
     * NullPointerException. The editor is cached and shared by all callers, and changes stay
     * staged until someone calls apply or commit on it.
     */
    public static SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    /**
     * Keys that were never set read as false.
     */
    public static boolean getBoolean2(Context context, String key) {
        return peekPreferences(context).getBoolean(key, false);
    }

    /**
     * Uses a new editor, not the shared one. commit writes synchronously, and its boolean result
     * is ignored.
     */
    public static void putTrue(Context context, String key) {
        peekPreferences(context).edit()
                .putBoolean(key, true).commit();

    }
}
