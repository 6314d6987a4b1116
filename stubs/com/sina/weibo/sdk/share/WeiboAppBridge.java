/*
 * Stand-in for the hand-over of a Weibo message to the Weibo app and the app's answer, which can't be had
 * here: it answers as a phone without Weibo does. Nothing is sent; the answer that Weibo sends back to the
 * callback activity carries its code in EXTRA_ERR_CODE.
 */
package com.sina.weibo.sdk.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.b;

public class WeiboAppBridge {
    /** 0 shared, -2 cancelled, other values failed */
    public static final String EXTRA_ERR_CODE = "errCode";

    /** Hands the message to Weibo: false, Weibo is not installed. */
    public static boolean send(Context context, String appKey, b message) {
        return false;
    }

    /** The code of Weibo's answer; -1 when the intent carries none. */
    public static int getErrCode(Intent intent) {
        return intent.getIntExtra(EXTRA_ERR_CODE, -1);
    }
}
