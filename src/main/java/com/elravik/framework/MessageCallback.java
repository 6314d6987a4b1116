/*
 * Second stage of the token flow: handles the reply to the request TokenCallback posts, and
 * reports through that callback's reporter. If the reply's message field matches the expected
 * value, it reports code 2 with the token field, or an empty string when that field is absent. Any
 * other message, a transport error or JSON that cannot be parsed reports code 5.
 */
package com.elravik.framework;

import com.elravik.config.ResultCallback;
import com.secure.strings.text.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class MessageCallback implements ResultCallback {
	final TokenCallback parent;

	MessageCallback(TokenCallback tokenCallback) {
		this.parent = tokenCallback;
	}

	@Override
	public void onError() {
		parent.reporter.onFailure(NativeBridge.CODE_5, StringDecryptor.decrypt(""));
	}

	@Override
	public void onSuccess(String payload) {
		LoginPlugin.logDebug(payload);
		try {
			JSONObject jo = new JSONObject(payload);
			String message = jo.getString(StringDecryptor.decrypt(""));
			if (message != null && message.equals(StringDecryptor.decrypt(""))) {
				String tokenValue = jo.optString(StringDecryptor.decrypt(""));
				if (tokenValue == null) {
					tokenValue = "";
				}

				this.parent.reporter.onSuccess(NativeBridge.CODE_2, tokenValue);
			} else {
				this.parent.reporter.onFailure(NativeBridge.CODE_5, payload);
			}
		} catch (JSONException ex) {
			this.parent.reporter.onFailure(NativeBridge.CODE_5, ex.toString());
		}
	}
}
