package com.ta.utdid2.android.utils;

import android.util.Base64;

/**
 * Base64 for the branch of systems older than android.util.Base64; the platform's coder does the work.
 */
public class Base64Helper {

	public static String encodeToString(byte[] input, int flags) {
		return Base64.encodeToString(input, flags);
	}
}
