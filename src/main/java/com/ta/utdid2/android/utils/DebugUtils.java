package com.ta.utdid2.android.utils;

public class DebugUtils {

	/** Turns on the debug log of the online id. */
	public static boolean DBG = false;
}
