/*
 * Runs on the UI thread when a login is requested. It sends code 5 if the plugin is not
 * initialized yet, or code 3 if there is no network. Otherwise it shows a dialog built from a
 * layout resource looked up by name, with both buttons handled by one LoginDialogClickListener.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.strings.decoder.core.util.StringDecryptor;

class ShowLoginDialogTask implements Runnable {
    final LoginPlugin plugin;

    ShowLoginDialogTask(LoginPlugin loginPlugin) {
        plugin = loginPlugin;
    }

    @Override
    public void run() {
        if (!plugin.initialized) {
            NativeBridge.dispatchEvent(plugin.owner, 5, StringDecryptor.decrypt(""));
        } else if (!plugin.isNetworkAvailable()) {
            NativeBridge.dispatchEvent(plugin.owner, 3, StringDecryptor.decrypt(""));
        } else {
            // AlertDialog needs a context that can host a window, such as an Activity. An
            // application context fails when show() is called.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginPlugin.context);
            builder.setTitle(plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            View view = LayoutInflater.from(LoginPlugin.context).inflate(plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), null);
            builder.setView(view);
            LoginDialogClickListener listener = new LoginDialogClickListener(this, view);
            builder.setPositiveButton(plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), listener);
            // The dialog made by create() here is discarded, and show() below builds and shows a
            // new one from the same builder.
            builder.setNegativeButton(plugin.getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), listener).create();
            // With cancelling off, back presses and outside touches cannot dismiss the dialog. It
            // closes only through a button, so the listener always sees the user's choice.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
