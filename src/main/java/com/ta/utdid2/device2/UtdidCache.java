/*
 * Caches an identifier string and the time it was stored, per app key and taid pair. The cache has
 * two layers, static concurrent maps in memory and a SharedPreferences file. store writes both
 * layers at once. The getters read memory first and fall back to preferences, copying what they
 * find back into memory. All three methods derive the key with makeCacheKey and log and return a
 * default when the context is null.
 */
package com.ta.utdid2.device2;

import static com.protect.strings.crypto.runtime.StringDecryptor.decrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import android.util.Base64;
import com.ta.utdid2.android.utils.Base64Helper;
import com.ta.utdid2.android.utils.DebugUtils;
import com.ta.utdid2.android.utils.SharedPreferenceHelper;
import com.ta.utdid2.common.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UtdidCache {
	private static final String TAG = UtdidCache.class.getName();

	/**
	 * Shared across every caller in the process; keys are the Base64 strings from makeCacheKey.
	 */
	private static Map<String, String> memoryCache = new ConcurrentHashMap();
	/**
	 * Holds the millisecond time of the last store for each key, kept apart from the value so
	 * freshness can be checked without reading the value.
	 */
	private static Map<String, Long> timestampCache = new ConcurrentHashMap();

	public static void store(Context context, String appKey, String utdid,
			String taid) {
		if (context == null) {
			Log.e(TAG, decrypt(""));
		} else {
			String cacheKey = makeCacheKey(appKey, taid);
			// The same timestamp goes to memory and preferences, so both layers agree after a
			// store.
			long currentTimestamp = System.currentTimeMillis();
			memoryCache.put(cacheKey, utdid);
			timestampCache.put(cacheKey, Long.valueOf(currentTimestamp));

			SharedPreferences preferences = context.getSharedPreferences(
					decrypt(""), 0);
			// SharedPreferenceHelper.apply is used from API 9 on; older versions commit each edit
			// synchronously. Value and timestamp are written in two separate edits.
			if (Build.VERSION.SDK_INT >= 9) {
				SharedPreferenceHelper.apply(preferences.edit().putString(decrypt("") + cacheKey,
						utdid));
				SharedPreferenceHelper.apply(preferences.edit().putLong(decrypt("") + cacheKey,
						currentTimestamp));
			} else {
				preferences.edit().putString(decrypt("") + cacheKey, utdid)
						.commit();
				preferences.edit().putLong(decrypt("") + cacheKey, currentTimestamp)
						.commit();
			}
		}
	}

	public static String getCachedUtdid(Context context, String appKey,
			String taid) {
		String cachedUtdid = "";
		if (context == null) {
			Log.e(TAG, decrypt(""));
		} else {
			String cacheKey = makeCacheKey(appKey, taid);
			cachedUtdid = memoryCache.get(cacheKey);
			if (DebugUtils.DBG)
				Log.d(TAG, decrypt("") + cachedUtdid);
			// An empty memory value also triggers the preferences read, so an empty string stored
			// earlier is read from disk again on each call.
			if (StringUtils.isEmpty(cachedUtdid)) {
				SharedPreferences preferences = context.getSharedPreferences(
						decrypt(""), 0);
				cachedUtdid = preferences.getString(decrypt("") + cacheKey, "");
				// A miss in preferences yields an empty string, which is cached too; the method
				// therefore returns empty rather than null when nothing was stored.
				memoryCache.put(cacheKey, cachedUtdid);
			}
		}

		return cachedUtdid;
	}

	public static long getCachedTimestamp(Context context, String appKey,
			String taid) {
		long cachedTimestamp = 0L;
		if (context == null) {
			Log.e(TAG, decrypt(""));
		} else {
			String cacheKey = makeCacheKey(appKey, taid);

			cachedTimestamp = timestampCache.containsKey(cacheKey) ? ((Long) timestampCache
					.get(cacheKey)).longValue() : 0L;
			if (DebugUtils.DBG)
				Log.d(TAG, decrypt("") + cachedTimestamp);
			// Zero stands for "no timestamp", so a memory hit of 0 also falls through to
			// preferences.
			if (cachedTimestamp == 0L) {
				SharedPreferences preferences = context.getSharedPreferences(
						decrypt(""), 0);
				cachedTimestamp = preferences.getLong(decrypt("") + cacheKey, 0L);
				timestampCache.put(cacheKey, Long.valueOf(cachedTimestamp));
			}
		}
		return cachedTimestamp;
	}

	/**
	 * appKey and taid must both be non-null, since concat dereferences appKey and throws on a null
	 * argument. Flag 2 is NO_WRAP, giving one line without newlines. Example: "ab" and "cd"
	 * concatenate to "abcd", which encodes to "YWJjZA==".
	 */
	private static String makeCacheKey(String appKey, String taid) {
		String cacheKey = "";
		// android.util.Base64 exists from API 8, so older versions use the bundled Base64Helper
		// with the same flag.
		if (Build.VERSION.SDK_INT >= 8) {
			cacheKey = Base64
					.encodeToString(appKey.concat(taid).getBytes(), 2);
		} else {
			cacheKey = Base64Helper
					.encodeToString(appKey.concat(taid).getBytes(), 2);
		}
		if (DebugUtils.DBG)
			Log.d(TAG, decrypt("") + cacheKey);

		return cacheKey;
	}
}
