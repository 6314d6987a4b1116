/*
 * Handles the reply to fetchConfig by comparing it with two expected values; one stores a value
 * and reports an error, the other stores a value and reposts ConfigSync.pendingParams through
 * postSignedParams.
 */
package com.elravik.config;

import android.content.Context;

import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

final class ResultCallback2 implements ResultCallback {
	final ResultCallback delegate;
	final Context context;
	
	ResultCallback2(ResultCallback del, Context ctx) {
		delegate = del;
		context = ctx;
	}
	@Override
	public final void onSuccess(String ret) {
		SdkHelper.logDebugMessage(
            StringDecryptor.decrypt(""), ret);
		
		// A reply matching neither value reaches the delegate through neither method; only
		// activeRequest is cleared.
		if (ret.equals(StringDecryptor.decrypt(""))) {
			ConfigSync.saveStoredValue(StringDecryptor.decrypt(""));
			delegate.onError();
		} else if (ret.equals(StringDecryptor.decrypt(""))) {
			ConfigSync.saveStoredValue(StringDecryptor.decrypt(""));
			ConfigSync.postSignedParams(context, ConfigSync.pendingParams, delegate);
		}

		ConfigSync.activeRequest = null;
	}

	@Override
	public final void onError() {
		delegate.onError();
		ConfigSync.activeRequest = null;
	}
}
