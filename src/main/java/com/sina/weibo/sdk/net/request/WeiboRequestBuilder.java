/*
 * Prepares request parameters for three kinds of call, each to its own fixed endpoint. The three
 * kinds are a plain request, a picture upload carrying a Bitmap, and a count report. Each public
 * method first fills in shared fields through buildRequest, adds its own extras, then goes through
 * dispatch. Dispatch checks inputs, appends the access token and starts an AsyncWeiboRunner.
 */
package com.sina.weibo.sdk.net.request;

import static com.protect.strings.crypto.runtime.StringDecryptor.decrypt;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public class WeiboRequestBuilder {
	private static final String requestUrl = decrypt("");
	private static final String picUploadUrl = decrypt("");
	private static final String countUrl = decrypt("");
	private static final String TAG = WeiboRequestBuilder.class.getName();

	private Context appContext;

	private String appKey;
	private String accessToken;

	private WeiboRequestBuilder(Context context, String app_key, String token) {
		appContext = context.getApplicationContext();
		appKey = app_key;
		accessToken = token;
	}

	public static WeiboRequestBuilder newInstance(Context context,
			String app_key, String token) {
		return new WeiboRequestBuilder(context, app_key, token);
	}

	/**
	 * Sends only the shared fields from buildRequest, with httpMethod stored as the id value.
	 */
	public void sendRequest(String httpMethod, String url, String mobileUrl,
			RequestListener listener) {
		WeiboParameters params = buildRequest(httpMethod, url, mobileUrl);
		dispatch(requestUrl, params, decrypt(""), listener);
	}

	/**
	 * Same fields as sendRequest plus the bitmap, which goes to the picture-upload endpoint.
	 */
	public void uploadPicture(String httpMethod, Bitmap bitmap, String url,
			String mobileUrl, RequestListener listener) {
		WeiboParameters params = buildRequest(httpMethod, url, mobileUrl);
		params.put(decrypt(""), bitmap);
		dispatch(picUploadUrl, params, decrypt(""), listener);
	}

	/**
	 * Passes null for both URLs, so buildRequest omits them; the given url and the count (as
	 * decimal text, e.g. 5 becomes "5") are added under their own keys.
	 */
	public void sendCount(String url, String method, int count, RequestListener listener) {
		WeiboParameters params = buildRequest(method, null, null);
		params.put(decrypt(""), url);
		params.put(decrypt(""), String.valueOf(count));
		dispatch(countUrl, params, decrypt(""), listener);
	}

	private void dispatch(String url, WeiboParameters params, String challenge,
			RequestListener listener) {
		// Any missing piece means the request is only logged and dropped; the listener is never
		// called in that case, including when the listener itself is null.
		if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(url)
				|| params == null || TextUtils.isEmpty(challenge)
				|| listener == null) {
			LogUtil.e(TAG, decrypt(""));
			return;
		}
		// The token is added here rather than in buildRequest, so it is present only on requests
		// that passed the checks.
		params.put(decrypt(""), accessToken);
		AsyncWeiboRunner util = new AsyncWeiboRunner(
				appContext);
		util.requestAsync(url, params, challenge, listener);
	}

	private WeiboParameters buildRequest(String id, String url,
			String mobileUrl) {
		// The app key is both the WeiboParameters constructor argument and, when not empty, a
		// separate parameter. Empty URLs are skipped, so a null or empty url adds no key.
		WeiboParameters params = new WeiboParameters(appKey);
		params.put(decrypt(""), id);
		if (!TextUtils.isEmpty(mobileUrl)) {
			params.put(decrypt(""), mobileUrl);
		}
		if (!TextUtils.isEmpty(url)) {
			params.put(decrypt(""), url);
		}
		if (!TextUtils.isEmpty(appKey)) {
			params.put(decrypt(""), appKey);
		}
		return params;
	}

}
