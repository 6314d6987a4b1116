/*
 * Wraps android.util.Log with one set of static methods per level: info, error, debug, verbose and
 * warn. Each level comes in three forms: tag and message; tag, message and exception; and message
 * alone under the class TAG. Output depends on the constant LOG_ENABLED and the public mutable
 * enabled flag, which any caller can clear at runtime to silence logging. The error overload that
 * takes an exception skips both checks and always logs.
 */
package com.umeng.socialize.utils;

import android.util.Log;

import com.guard.strings.runtime.codec.StringDecryptor;

public class SocializeLog {

    /**
     * TAG is used only by the overloads that take no tag argument.
     */
    public static final String TAG = StringDecryptor.decrypt("");
    /**
     * Setting this to false silences every method that checks it, for all callers in the process.
     */
    public static boolean enabled = true;
    public static final boolean LOG_ENABLED = true;

    public static void info(String tag, String msg) {
        if (LOG_ENABLED && enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Exception e) {
        if (LOG_ENABLED && enabled) {
            // Exception overloads put e.toString() before the message with fixed text around it,
            // so e must be non-null or the call throws.
            Log.i(tag, e.toString() + StringDecryptor.decrypt("") + msg + StringDecryptor.decrypt(""));
        }
    }

    public static void error(String tag, String msg) {
        if (LOG_ENABLED && enabled) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Exception e) {
        // This overload has no LOG_ENABLED or enabled check, so it logs even when enabled is
        // false. After the summary line it writes each stack frame as its own error line.
        Log.e(tag, e.toString() + StringDecryptor.decrypt("") + msg + StringDecryptor.decrypt(""));

        for (StackTraceElement ele : e.getStackTrace()) {
            Log.e(tag, StringDecryptor.decrypt("") + ele.toString());
        }
    }

    public static void debug(String tag, String msg) {
        if (LOG_ENABLED && enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Exception e) {
        if (LOG_ENABLED && enabled) {
            Log.d(tag, e.toString() + StringDecryptor.decrypt("") + msg + StringDecryptor.decrypt(""));
        }
    }

    public static void verbose(String tag, String msg) {
        if (LOG_ENABLED && enabled) {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String tag, String msg, Exception e) {
        if (LOG_ENABLED && enabled) {
            Log.v(tag, e.toString() + StringDecryptor.decrypt("") + msg + StringDecryptor.decrypt(""));
        }
    }

    public static void warn(String tag, String msg) {
        if (LOG_ENABLED && enabled) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Exception e) {
        if (LOG_ENABLED && enabled) {
            Log.w(tag, e.toString() + StringDecryptor.decrypt("") + msg + StringDecryptor.decrypt(""));
            // As in error, this overload writes one line per stack frame, but only while logging
            // is enabled.
            for (StackTraceElement ele : e.getStackTrace()) {
                Log.w(tag, StringDecryptor.decrypt("") + ele.toString());
            }
        }
    }

    /**
     * Message-only overloads log under the class TAG instead of a tag supplied by the caller.
     */
    public static void info(String msg) {
        if (LOG_ENABLED && enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (LOG_ENABLED && enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (LOG_ENABLED && enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (LOG_ENABLED && enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (LOG_ENABLED && enabled) {
            Log.w(TAG, msg);
        }
    }
}
