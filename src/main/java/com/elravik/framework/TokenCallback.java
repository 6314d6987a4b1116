/*
 * First stage of token login: handles the reply to a login request. If the reply's message field
 * matches, it reads the user id and token from a nested result object into LoginPlugin's static
 * fields. It then posts a follow-up request with those values through NativeBridge.postRequest.
 * The MessageCallback it passes along holds this callback, so the same reporter receives the final
 * result. A different message, a missing field or bad JSON reports code 5 at once.
 */
package com.elravik.framework;

import java.util.Hashtable;

import com.elravik.config.ResultCallback;
import com.secure.strings.text.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements ResultCallback {
	final LoginPlugin manager;
	final ResultListener reporter;

	TokenCallback(LoginPlugin plugin, ResultListener listener) {
		this.manager = plugin;
		this.reporter = listener;
	}

	@Override
	public void onError() {
		reporter.onFailure(NativeBridge.CODE_5, StringDecryptor.decrypt(""));
	}

	@Override
	public void onSuccess(String payload) {
		LoginPlugin.logDebug(payload);
		try {
			JSONObject jo = new JSONObject(payload);
			String message = jo.getString(StringDecryptor.decrypt(""));
			if (message != null && message.equals(StringDecryptor.decrypt(""))) {
				JSONObject result = jo.getJSONObject(StringDecryptor.decrypt(""));
				SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), result.toString());
				// The static fields are set before the follow-up request, so they keep the new
				// values even if that request fails.
				LoginPlugin.userId = result.getString(StringDecryptor.decrypt(""));
				LoginPlugin.userToken = result.getString(StringDecryptor.decrypt(""));
				SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), LoginPlugin.userId);
				SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), LoginPlugin.userToken);
				// The follow-up request carries one fixed entry plus the token and user id just
				// read.
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				params.put(StringDecryptor.decrypt(""), LoginPlugin.userToken);
				params.put(StringDecryptor.decrypt(""), LoginPlugin.userId);
				NativeBridge.postRequest(LoginPlugin.context, params,
						new MessageCallback(this));
			} else {
				this.reporter.onFailure(NativeBridge.CODE_5, payload);
			}
		} catch (JSONException ex) {
			this.reporter.onFailure(NativeBridge.CODE_5, ex.toString());
		}
	}
}
