package com.ta.utdid2.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {

	/**
	 * The phone's IMEI, or null where the phone or the permission to read it is missing.
	 */
	public static String getImei(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The SIM's IMSI, or null where the SIM or the permission to read it is missing.
	 */
	public static String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
