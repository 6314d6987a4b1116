/*
 * Builds a custom hit from its constructor arguments. The page name and the three args are set
 * only when non-empty, and the event id is always set as its decimal text. The args map is applied
 * last through setProperties.
 */
package com.ut.mini.internal;

import android.text.TextUtils;

import com.security.strings.runtime.decoder.StringDecryptor;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
	public UTOriginalCustomHitBuilder(final String pageName, final int eventId, final String arg1, final String arg2,
			final String arg3, final Map<String, String> args) {
		if (!TextUtils.isEmpty(pageName)) {
			super.setProperty(StringDecryptor.decrypt(""), pageName);
		}
		super.setProperty(StringDecryptor.decrypt(""), "" + eventId);
		if (!TextUtils.isEmpty(arg1)) {
			super.setProperty(StringDecryptor.decrypt(""), arg1);
		}

		if (!TextUtils.isEmpty(arg2)) {
			super.setProperty(StringDecryptor.decrypt(""), arg2);
		}

		if (!TextUtils.isEmpty(arg3)) {
			super.setProperty(StringDecryptor.decrypt(""), arg3);
		}
		super.setProperties(args);

	}
}
