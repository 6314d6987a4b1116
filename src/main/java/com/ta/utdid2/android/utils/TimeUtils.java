package com.ta.utdid2.android.utils;

public class TimeUtils {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * @return true when the time stamp lies less than the given number of days back.
	 */
	public static boolean isUpToDate(long timestamp, int days) {
		return System.currentTimeMillis() - timestamp < days * DAY;
	}
}
