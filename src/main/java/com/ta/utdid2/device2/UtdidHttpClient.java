/*
 * Fetches the identifier over HTTP POST, either asynchronously with callback events or
 * synchronously with a bounded wait. Both paths build the same URL, then run a FetchThread that
 * executes the request and keeps the last response line. parseResponse turns that line into an
 * identifier, falling back to the cached value. In sync mode the caller blocks on the shared lock
 * until the thread notifies or the timeout passes. In async mode the thread parses, reports and
 * stores the result through UtdidCache.
 */
package com.ta.utdid2.device2;

import static com.protect.strings.crypto.runtime.StringDecryptor.decrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ta.utdid2.android.utils.DebugUtils;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.ut.device.AidCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UtdidHttpClient {

	private static final String TAG = UtdidHttpClient.class.getName();

	/**
	 * Created once by getInstance, which keeps the first context it was given for every later
	 * call.
	 */
	private static UtdidHttpClient instance = null;

	private Context mContext;

	/**
	 * Monitor shared by requestSync, which waits on it, and callback-less FetchThreads, which
	 * notify it.
	 */
	private Object lock = new Object();

	public UtdidHttpClient(Context context) {
		mContext = context;
	}

	public static synchronized UtdidHttpClient getInstance(Context context) {
		if (instance == null) {
			instance = new UtdidHttpClient(context);
		}
		return instance;
	}

	/**
	 * Returns at once; the callback then receives event 1000 when the thread starts, 1002 on a
	 * failed step, and 1001 with the parsed identifier.
	 */
	public void requestAsync(String appKey, String taid, String v,
			String cachedUtdid, AidCallback callback) {
		String u = buildUrl(appKey, taid, v, cachedUtdid);
		if (DebugUtils.DBG)
			Log.d(TAG, decrypt("") + u + decrypt("")
					+ u.length());
		HttpPost request = new HttpPost(u);
		new FetchThread(request, callback, cachedUtdid, appKey, taid).start();
	}

	public String requestSync(String appKey, String taid, String v,
			String cachedUtdid) {
		String u = buildUrl(appKey, taid, v, cachedUtdid);
		// Waits 3000 ms on Wi-Fi and 1000 ms otherwise.
		int timeout = NetworkUtils.isConnectedToWifi(mContext) ? 3000 : 1000;
		if (DebugUtils.DBG)
			Log.d(TAG, decrypt("") + u + decrypt("") + timeout);
		HttpPost request = new HttpPost(u);
		FetchThread fetchThread = new FetchThread(request);
		fetchThread.start();

		// wait until the fetch thread notifies or the timeout passes
		try {
			synchronized (lock) {
				lock.wait(timeout);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		// If the wait ended by timeout, the thread may not have read anything yet, leaving the
		// empty default and so returning cachedUtdid.
		String fetchResult = fetchThread.getResult();
		if (DebugUtils.DBG)
			Log.d(TAG, decrypt("") + fetchResult);
		String utdid = parseResponse(fetchResult, cachedUtdid);
		return utdid;
	}

	/**
	 * Starts from cachedUtdid and changes it only in two cases. A nested object whose result code
	 * matches one of two values supplies a new identifier. A top-level result code and message
	 * matching given values clear it to empty. Unparseable or unexpected JSON keeps the cached
	 * value.
	 */
	private static String parseResponse(String netResult, String cachedUtdid) {
		String utdid = cachedUtdid;
		if (!TextUtils.isEmpty(netResult)) {
			try {
				JSONObject jObject = new JSONObject(netResult);
				if (jObject.has(decrypt(""))) {
					jObject = jObject.getJSONObject(decrypt(""));
					if (jObject.has(decrypt("")) && jObject.has(decrypt(""))) {
						String resultCode = jObject.getString(decrypt(""));
						if (resultCode.equalsIgnoreCase(decrypt(""))
								|| resultCode.equalsIgnoreCase(decrypt(""))) {
							utdid = jObject.getString(decrypt(""));
						}
					}
				} else if (jObject.has(decrypt("")) && jObject.has(decrypt(""))) {
					String resultCode = jObject.getString(decrypt(""));
					String errMsg = jObject.getString(decrypt(""));
					if (resultCode.equalsIgnoreCase(decrypt(""))
							&& (errMsg.equalsIgnoreCase(decrypt(""))
									|| errMsg.equalsIgnoreCase(decrypt(""))))
					{
						if (DebugUtils.DBG)
							Log.d(TAG, decrypt("") + errMsg);
						utdid = "";
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, e.toString());
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
		return utdid;
	}

	/**
	 * Only v is URL-encoded, falling back to the raw value if the charset is unsupported. appKey,
	 * taid and cachedUtdid are appended as given, and a null one appears as the text "null".
	 */
	private static String buildUrl(String appKey, String taid, String v,
			String cachedUtdid) {
		StringBuilder sb = new StringBuilder();

		try {
			v = URLEncoder.encode(v, decrypt(""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		sb.append(decrypt(""))
				.append(appKey);
		sb.append(decrypt(""))
				.append(decrypt(""));
		sb.append(decrypt("")).append(taid);
		sb.append(decrypt("")).append(decrypt(""));
		sb.append(decrypt("")).append(v);
		sb.append(decrypt("")).append(cachedUtdid);

		return sb.toString();
	}

	/**
	 * With only a request it runs in sync mode and wakes requestSync when done. With a callback it
	 * reports events and caches the result itself; keyPrefix and keySuffix carry the app key and
	 * taid for UtdidCache.store.
	 */
	class FetchThread extends Thread {

		String result = "";
		String keySuffix = "";

		HttpPost request;
		AidCallback callback;
		String fallbackValue;
		String keyPrefix;

		public FetchThread(HttpPost httpPost) {
			request = httpPost;
		}

		public FetchThread(HttpPost httpPost, AidCallback callback,
				String fallbackValue, String keyPrefix, String keySuffix) {
			request = httpPost;
			this.callback = callback;
			this.fallbackValue = fallbackValue;
			this.keyPrefix = keyPrefix;
			this.keySuffix = keySuffix;
		}

		@Override
		public void run() {
			BufferedReader reader = null;

			// Event 1000 marks the start; fallbackValue is the cached identifier passed in.
			if (callback != null)
				callback.onAidEventChanged(1000, fallbackValue);

			HttpClient client = new DefaultHttpClient();
			HttpResponse response = null;
			try {
				response = client.execute(request);
			} catch (Exception e) {
				if (callback != null)
					callback.onAidEventChanged(1002, fallbackValue);
				Log.e(TAG, e.toString());
			}

			try {
				if (response != null)
					reader = new BufferedReader(new InputStreamReader(response
							.getEntity().getContent(), Charset
							.forName(decrypt(""))));
				else {
					Log.e(TAG, decrypt(""));
				}
			} catch (Exception e) {
				if (callback != null)
					callback.onAidEventChanged(1002, fallbackValue);
				Log.e(TAG, e.toString());
			}

			String line = null;
			try {
				if (reader != null) {
					// Each line overwrites result, so only the last line of the body is kept for
					// parsing.
					while ((line = reader.readLine()) != null) {
						if (DebugUtils.DBG)
							Log.d(TAG, line);
						result = line;
					}
				} else {
					Log.e(TAG, decrypt(""));
				}
			} catch (Exception e) {
				if (callback != null)
					callback.onAidEventChanged(1002, fallbackValue);
				Log.e(TAG, e.toString());
			}

			try {
				if (reader != null) {
					reader.close();
					if (DebugUtils.DBG)
						Log.d(TAG, decrypt(""));
				}
			} catch (IOException e) {
				Log.e(TAG, e.toString());
			}

			// The notify and the callback branch are exclusive: sync mode never stores to the
			// cache here, async mode never touches the lock.
			if (callback == null) {
				// wake up the caller waiting in requestSync
				synchronized (lock) {
					lock.notifyAll();
				}
			} else {
				String utdid = parseResponse(result, fallbackValue);
				// The callback hears 1001 before the value is stored, even if parsing fell back to
				// the cached identifier.
				callback.onAidEventChanged(1001, utdid);
				UtdidCache.store(mContext, keyPrefix, utdid,
						keySuffix);
			}
		}

		public String getResult() {
			return result;
		}

	}
}
