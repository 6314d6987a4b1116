package com.ta.utdid2.common.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() <= 0;
	}

	/**
	 * A hash of the string's characters (0 for null).
	 */
	public static int hash(String str) {
		return str == null ? 0 : str.hashCode();
	}
}
