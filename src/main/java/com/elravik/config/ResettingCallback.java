/*
 * Wraps the callback for sendPayload, forwarding each outcome and then clearing ConfigSync's
 * shared activeRequest on both success and error.
 */
package com.elravik.config;

final class ResettingCallback implements ResultCallback {
	final ResultCallback delegate;
	
	ResettingCallback(ResultCallback del) {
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
