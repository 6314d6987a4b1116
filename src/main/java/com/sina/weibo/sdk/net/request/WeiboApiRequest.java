/*
 * Builds a parameter set from an access token and a method name and hands it to AsyncWeiboRunner
 * for an asynchronous call to the fixed endpoint in apiUrl. Each sendRequest creates its own
 * runner, bound to the application context.
 */
package com.sina.weibo.sdk.net.request;

import static com.protect.strings.crypto.runtime.StringDecryptor.decrypt;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboApiRequest {

	private static final String apiUrl = decrypt("");

	private Context appContext;

	private WeiboApiRequest(Context context) {
		appContext = context.getApplicationContext();
	}

	public static WeiboApiRequest newInstance(Context context) {
		return new WeiboApiRequest(context);
	}

	public void sendRequest(String accessToken, String method, RequestListener listener) {
		WeiboParameters params = new WeiboParameters(accessToken);
		params.put(decrypt(""), accessToken);
		params.put(decrypt(""), decrypt(""));
		params.put(decrypt(""), method);
		// The listener is passed straight through, so the runner reports success or failure to it.
		new AsyncWeiboRunner(appContext).requestAsync(apiUrl, params, decrypt(""), listener);
	}

}
