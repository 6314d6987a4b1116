/*
 * Wraps the callback that sendSignedRequest passes to its request, forwarding each outcome and
 * then clearing ConfigSync's shared activeRequest.
 */
package com.elravik.config;

final class ClearingCallback implements ResultCallback {
	final ResultCallback delegate;
	
	ClearingCallback(ResultCallback del) {
		delegate = del;
	}
	
	@Override
	public final void onSuccess(String ret) {
		delegate.onSuccess(ret);
		ConfigSync.activeRequest = null;
	}
	
	@Override
	public final void onError() {
		delegate.onError();
		ConfigSync.activeRequest = null;
	}
}
