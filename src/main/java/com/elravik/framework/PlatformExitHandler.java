package com.elravik.framework;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

import com.elravik.config.ConfigSync;
import com.elravik.config.ResultCallback;
import com.strings.crypto.runtime.decoder.StringDecryptor;

/**
 * Callback that reads a JSON response, looks up the channel entry whose
 * field matches the value in the response and passes that entry's value
 * on to NativeInvoker. Failures only pass on the default selection.
 */
final class PlatformExitHandler implements ResultCallback {

	/** Called on failure; passes the default selection on. */
	@Override
	public final void onError() {
		SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		NativeInvoker.sendString(ConfigSync.selectLowestKey(SdkConfig.specialChannelIds, SdkConfig.channelTable));
	}

	/** Called with the response; parses the JSON and dispatches the matching entry. */
	@Override
	public final void onSuccess(String response) {
		try {
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), response);
			JSONObject json = new JSONObject(response);
			String status = (String) json.opt(StringDecryptor.decrypt(""));
			if (status != null && status.equals(StringDecryptor.decrypt(""))) {
				String config = (String) json.opt(StringDecryptor.decrypt(""));
				if (config != null && !config.equals("")) {
					Iterator<String> iterator = SdkConfig.channelTable.keySet().iterator();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						@SuppressWarnings("unchecked")
						Hashtable<String, String> entry = (Hashtable<String, String>) SdkConfig.channelTable.get(key);
						String value = (String) entry.get(StringDecryptor.decrypt(""));
						if (value.equals(config)) {
							NativeInvoker.sendString((String) entry.get(StringDecryptor.decrypt("")));
							return;
						}
					}
				}
				// no value in the response or no matching entry
				SdkHelper.logErrorMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			} else {
				SdkHelper.logErrorMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
			NativeInvoker.sendString(ConfigSync.selectLowestKey(SdkConfig.specialChannelIds, SdkConfig.channelTable));
		} catch (Exception e) {
			SdkHelper.logErrorMessage(StringDecryptor.decrypt(""), e.toString());
			NativeInvoker.sendString(ConfigSync.selectLowestKey(SdkConfig.specialChannelIds, SdkConfig.channelTable));
		}
	}
}
