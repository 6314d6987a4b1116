/*
 * Classifies the current connection as none, mobile or Wi-Fi from the active NetworkInfo reported
 * by ConnectivityManager.
 */
package com.lorverio.thirdlibrary.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static final int NETWORK_NONE  = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static int getNetworkType(Context context) {
        // The value starts as NETWORK_NONE, so a connected network that is neither Wi-Fi nor
        // mobile also returns -1.
        int netType = NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(com.b.a.a.a.b.a(""));
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A missing active network and one not yet connected both count as no network.
        if (networkInfo == null || !networkInfo.isConnected()) {
            netType = NETWORK_NONE;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = NETWORK_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            netType = NETWORK_MOBILE;
        }
        return netType;
    }
}
