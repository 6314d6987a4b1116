/*
 * Stand-in for the WeChat SDK's hand-over to the WeChat app and the app's answer, which can't be had here:
 * it answers as a phone without WeChat does. Nothing is sent; the answer that WeChat sends back to the
 * entry activity carries its code in EXTRA_ERR_CODE.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAppBridge {
    /** 0 shared, -2 cancelled, other values failed */
    public static final String EXTRA_ERR_CODE = "errCode";

    /** Hands the message to WeChat, to a chat or to the moments (timeline): false, WeChat is not installed. */
    public static boolean send(Context context, String appId, WXMediaMessage message, boolean timeline) {
        return false;
    }

    /** The code of WeChat's answer; -1 when the intent carries none. */
    public static int getErrCode(Intent intent) {
        return intent.getIntExtra(EXTRA_ERR_CODE, -1);
    }
}
