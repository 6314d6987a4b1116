/*
 * Answers connectivity questions from the active network, treating any failure to read it as no
 * network.
 */
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// No active network gives false.
		return info != null && info.isConnected();
	}

	public static boolean isConnectedToWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Wi-Fi only; a connected mobile network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return manager.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
