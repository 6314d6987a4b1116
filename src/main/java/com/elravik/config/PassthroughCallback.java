/*
 * Wraps the callback for fetchCachedConfig and forwards both outcomes; only the error path clears
 * ConfigSync's shared activeRequest.
 */
package com.elravik.config;

final class PassthroughCallback implements ResultCallback {
	final ResultCallback delegate;
	
	PassthroughCallback(ResultCallback del) {
		delegate = del;
	}
	
	@Override
	public final void onSuccess(String ret) {
		delegate.onSuccess(ret);
	}
	
	@Override
	public final void onError() {
		delegate.onError();
		ConfigSync.activeRequest = null;
	}
}
