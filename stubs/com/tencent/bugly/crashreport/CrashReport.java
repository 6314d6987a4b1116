/*
 * Stand-in for Bugly's crash report (outside code that can't be had): the strategy that the app hands to
 * Bugly.init; with no report service, what is set goes nowhere.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
        }

        public void setAppVersion(String appVersion) {
        }

        public void setAppPackageName(String appPackageName) {
        }
    }
}
