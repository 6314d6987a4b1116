package com.elravik.config;

import android.content.Context;

import com.guard.strings.codec.runtime.StringDecryptor;

final class ConfigCallback implements ResultCallback {
	final Context context;
	final ResultCallback callback;
	
	ConfigCallback(Context ctx, ResultCallback cb) {
		context = ctx;
		callback = cb;
	}
	@Override
	public final void onSuccess(String ct_num) {
		if (ct_num.equals(StringDecryptor.decrypt("PTcn"))) {
			// Store the result and post the pending parameters again.
			ConfigSync.saveStoredValue(ct_num);
			ConfigSync.postSignedParams(context, ConfigSync.pendingParams, callback);
		} else {
			callback.onSuccess(ct_num);
		}
		ConfigSync.activeRequest = null;
	}
	
	@Override
	public final void onError() {
		// Fall back to fetching the configuration when the stored value asks for it.
		String a = ConfigSync.readStoredValue();
		if (a.equals(StringDecryptor.decrypt("PTcn"))) {
			ConfigSync.fetchConfig(context, callback);
		} else {
			callback.onError();
		}
		ConfigSync.activeRequest = null;
	}
}
