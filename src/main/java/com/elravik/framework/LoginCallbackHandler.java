/*
 * Receives the outcome of a login submitted from the dialog, sets the static LoginPlugin.loggedIn
 * flag, and forwards the response text to NativeBridge. Success sends code 2 and failure sends
 * code 5. The status argument is not read.
 */
package com.elravik.framework;

class LoginCallbackHandler implements ResultListener {
    final LoginDialogClickListener clickListener;

    LoginCallbackHandler(LoginDialogClickListener loginDialogClickListener) {
        clickListener = loginDialogClickListener;
    }

    @Override
    public void onSuccess(int status, String response) {
        LoginPlugin.loggedIn = true;
        NativeBridge.dispatchEvent(clickListener.task.plugin.owner, 2, response);
    }

    @Override
    public void onFailure(int status, String response) {
        LoginPlugin.loggedIn = false;
        NativeBridge.dispatchEvent(clickListener.task.plugin.owner, 5, response);
    }
}
