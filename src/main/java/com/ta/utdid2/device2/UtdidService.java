/*
 * Entry point for getting the identifier for an app key and taid, as a callback-based or a
 * blocking call. Both check UtdidCache first and use the cached value while its timestamp passes
 * TimeUtils.isUpToDate with argument 1. Otherwise, when a network is connected, they fetch through
 * the UtdidHttpClient singleton.
 */
package com.ta.utdid2.device2;

import static com.protect.strings.crypto.runtime.StringDecryptor.decrypt;

import android.content.Context;
import android.util.Log;

import com.ta.utdid2.android.utils.NetworkUtils;
import com.ta.utdid2.common.utils.StringUtils;
import com.ta.utdid2.android.utils.TimeUtils;
import com.ut.device.AidCallback;

public class UtdidService {

	private static UtdidService instance = null;
	private static final String TAG = UtdidService.class.getName();

	private Context mContext;

	public static synchronized UtdidService getInstance(Context context) {
		if (instance == null) {
			instance = new UtdidService(context);
		}
		return instance;
	}

	private UtdidService(Context context) {
		mContext = context;
	}

	/**
	 * Callback events: 1002 with an empty value for a missing context or empty keys, 1001 for a
	 * fresh cached value, and 1003 with the possibly empty cached value when offline. Otherwise
	 * the request goes out asynchronously.
	 */
	public void requestUtdid(String appKey, String taid, String v, AidCallback callback) {
		if (callback == null) {
			Log.e(TAG, decrypt(""));
		} else {
			if (mContext == null || StringUtils.isEmpty(appKey)
					|| StringUtils.isEmpty(taid)) {
				Log.e(TAG, decrypt("") + mContext
						+ decrypt("") + callback + decrypt("")
						+ !StringUtils.isEmpty(appKey) + decrypt("")
						+ !StringUtils.isEmpty(taid));
				callback.onAidEventChanged(1002, "");
			} else {
				String cachedUtdid = UtdidCache.getCachedUtdid(mContext,
						appKey, taid);
				if (!StringUtils.isEmpty(cachedUtdid)
						&& TimeUtils.isUpToDate(UtdidCache.getCachedTimestamp(mContext, appKey,
								taid), 1)) {
					callback.onAidEventChanged(1001, cachedUtdid);
				} else {
					if (NetworkUtils.isConnected(mContext)) {
						UtdidHttpClient.getInstance(mContext).requestAsync(
								appKey, taid, v, cachedUtdid, callback);
					} else {
						callback.onAidEventChanged(1003, cachedUtdid);
					}
				}
			}
		}
	}

	/**
	 * Returns an empty string for bad input. A stale or missing cache with no network returns
	 * whatever cached value exists, possibly stale.
	 */
	public String getUtdid(String appKey, String taid, String v) {
		String cachedUtdid = "";
		if (mContext == null || StringUtils.isEmpty(appKey)
				|| StringUtils.isEmpty(taid)) {
			Log.e(TAG, decrypt("") + mContext
					+ decrypt("") + !StringUtils.isEmpty(appKey)
					+ decrypt("") + !StringUtils.isEmpty(taid));
		} else {
			cachedUtdid = UtdidCache.getCachedUtdid(mContext, appKey, taid);
			if ((StringUtils.isEmpty(cachedUtdid) || !TimeUtils.isUpToDate(UtdidCache
					.getCachedTimestamp(mContext, appKey, taid), 1))
					&& NetworkUtils.isConnected(mContext)) {
				cachedUtdid = fetchAndCacheUtdid(appKey, taid, v);
			}
		}
		return cachedUtdid;
	}

	/**
	 * Synchronized so concurrent blocking callers on this singleton run one network fetch at a
	 * time.
	 */
	private synchronized String fetchAndCacheUtdid(String appKey, String taid,
			String v) {
		String utdid = "";
		if (mContext == null) {
			Log.e(TAG, decrypt(""));
		} else {
			if (NetworkUtils.isConnected(mContext)) {
				UtdidHttpClient client = UtdidHttpClient
						.getInstance(mContext);
				utdid = client.requestSync(appKey, taid, v, UtdidCache
						.getCachedUtdid(mContext, appKey, taid));
			}
			// Stores the result with a fresh timestamp even when it is empty. The empty case
			// covers both no connection and a response that cleared the identifier.
			UtdidCache.store(mContext, appKey, utdid, taid);
		}
		return utdid;
	}

}
