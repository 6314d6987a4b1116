/*
 * Continues the login started from the form. On success it sets the login flag and starts
 * verification. On failure it clears the flag and forwards the message with status 1.
 */
package com.elravik.framework;

class LoginCallback implements ResultListener {
	final InputDialogListener listener;

	LoginCallback(InputDialogListener listenerv) {
		this.listener = listenerv;
	}

	@Override
	public void onSuccess(int status, String message) {
		LoginPlugin.setLoggedIn(true);
		this.listener.owner.startVerification();
	}

	@Override
	public void onFailure(int status, String message) {
		LoginPlugin.setLoggedIn(false);
		this.listener.owner.reportStatus(1, message);
	}
}
