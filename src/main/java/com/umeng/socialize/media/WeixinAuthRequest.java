/*
 * Requests a Weixin authorization result over HTTP on a new background thread and parses the reply
 * as a JSON object. The URL is built by appending appid and secret to constant pieces. Every
 * outcome is posted through UiThreadRunner, so the listener is always called on the UI thread with
 * action code 2.
 */
package com.umeng.socialize.media;

import com.strings.runtime.crypto.core.StringDecryptor;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.UiThreadRunner;
import com.umeng.socialize.weixin.net.WeixinHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeixinAuthRequest {

	public static void requestAuth(String appid, String secret, final UMAuthListener listener) {
		final String url = StringDecryptor.decrypt("")
				+ appid + StringDecryptor.decrypt("") + secret;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = WeixinHttpClient.get(url);
				try {
					final JSONObject json = new JSONObject(response);
					if (json != null) {
						UiThreadRunner.post(new Runnable() {

							@Override
							public void run() {
								Map<String, String> map = new HashMap<String, String>();
								// A missing error field yields -1, which counts as failure. Only 0
								// reports success, with the whole JSON text placed in the map.
								int errorCode = json.optInt(StringDecryptor.decrypt(""), -1);
								if (errorCode == 0) {
									map.put(StringDecryptor.decrypt(""), json.toString());
									listener.onComplete(SHARE_MEDIA.WEIXIN, 2, map);
								} else {
									listener.onError(SHARE_MEDIA.WEIXIN, 2,
											new Throwable(json.toString()));
								}
							}

						});
					}
				} catch (final Exception e) {
					// A response that fails to parse as a JSON object is reported here through
					// onError, again on the UI thread.
					UiThreadRunner.post(new Runnable() {

						@Override
						public void run() {
							listener.onError(SHARE_MEDIA.WEIXIN, 2, e);
						}

					});
				}
			}
		}).start();

	}

}
