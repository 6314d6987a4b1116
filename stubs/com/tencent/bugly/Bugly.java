/*
 * Stand-in for the Bugly crash-report and upgrade service (outside code that can't be had): there is no such
 * service here, so no report leaves the machine.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
    }
}
