/*
 * Handles the login dialog's buttons. Positive reads the username and password fields from the
 * inflated view and starts loginWithAccount, with a LoginCallbackHandler that reports the result.
 * Negative sends cancel code 6.
 */
package com.elravik.framework;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.strings.decoder.core.util.StringDecryptor;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final ShowLoginDialogTask task;
    final View dialogView;

    LoginDialogClickListener(ShowLoginDialogTask showLoginDialogTask, View view) {
        task = showLoginDialogTask;
        dialogView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE.
            case -1:
                EditText usernameField = (EditText) dialogView.findViewById(task.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                EditText passwordField = (EditText) dialogView.findViewById(task.plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                // If either field is empty, code 5 is sent with a fixed message and no request
                // goes out. getText().toString() never gives null, so loginWithAccount never
                // receives a null here.
                if (usernameField.getText().toString().isEmpty() || passwordField.getText().toString().isEmpty()) {
                    NativeBridge.dispatchEvent(task.plugin.owner, 5, StringDecryptor.decrypt(""));
                    return;
                } else {
                    task.plugin.loginWithAccount(usernameField.getText().toString(), passwordField.getText().toString(), new LoginCallbackHandler(this));
                    return;
                }
            // -2 is DialogInterface.BUTTON_NEGATIVE. The neutral button and any other value do
            // nothing.
            case -2:
                NativeBridge.dispatchEvent(task.plugin.owner, 6, StringDecryptor.decrypt(""));
                return;
            default:
                return;
        }
    }
}
