package com.alibaba.mtl.log.e;

import android.util.Log;

/**
 * The log SDK's logger.
 */
public class i {

    public static void a(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
