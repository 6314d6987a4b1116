/*
 * Handles a verification reply for the plugin. If the message field matches, it clears
 * LoginPlugin.loggedIn and reports code 7. A different message, JSON that cannot be parsed or a
 * transport error reports code 8. Every report goes to the plugin's listener with an empty
 * message.
 */
package com.elravik.framework;

import com.elravik.config.ResultCallback;
import com.secure.strings.text.codec.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCallback implements ResultCallback {
	final LoginPlugin manager;

	VerifyCallback(LoginPlugin plugin) {
		this.manager = plugin;
	}

	@Override
	public void onError() {
		NativeBridge.dispatchEvent(this.manager.owner, NativeBridge.CODE_8, "");
	}

	@Override
	public void onSuccess(String payload) {
		SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), payload);
		try {
			JSONObject jo = new JSONObject(payload);
			String message = jo.getString(StringDecryptor.decrypt(""));
			if (message != null && message.equals(StringDecryptor.decrypt(""))) {
				// The flag is cleared before dispatching, so the listener already sees the
				// logged-out state.
				LoginPlugin.loggedIn = false;
				NativeBridge.dispatchEvent(this.manager.owner,
						NativeBridge.CODE_7, "");
			} else {
				NativeBridge.dispatchEvent(this.manager.owner,
						NativeBridge.CODE_8, "");
			}
		} catch (JSONException ex) {
			NativeBridge.dispatchEvent(this.manager.owner, NativeBridge.CODE_8,
					"");
		}
	}
}
