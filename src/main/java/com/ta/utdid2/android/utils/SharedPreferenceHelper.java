package com.ta.utdid2.android.utils;

import android.content.SharedPreferences;

public class SharedPreferenceHelper {

	/** Writes the editor's changes in the background. */
	public static void apply(SharedPreferences.Editor editor) {
		editor.apply();
	}
}
