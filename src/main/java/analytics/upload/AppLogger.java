/*
 * Thin static wrappers over android.util.Log at the debug, info, warn and error levels. Overloads
 * without a tag log under the shared "analytics" tag, and the rest log under the caller's tag.
 */
package analytics.upload;

import android.util.Log;

/**
 * The analytics SDK's log.
 */
public class AppLogger {
    private static final String TAG = "analytics";

    public static void debug(String message) {
        // String.valueOf turns a null message into the text "null", so every overload passes Log a
        // non-null string.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable e) {
        Log.d(tag, String.valueOf(message), e);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, Throwable e) {
        // With no message of its own, the throwable's toString becomes the message, and Log
        // appends its stack trace after it.
        Log.i(tag, String.valueOf(e), e);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable e) {
        Log.w(tag, String.valueOf(message), e);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable e) {
        // The throwable's toString is the message here too, under the shared tag.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
