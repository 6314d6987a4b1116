/*
 * Shows a one-button alert dialog on LoginPlugin.context when run. The plugin's getResourceId
 * turns the title and message names into resource ids, and the button's listener does nothing, so
 * tapping the button only closes the dialog.
 */
package com.elravik.framework;

import android.app.AlertDialog;

import com.secure.strings.text.codec.StringDecryptor;

class AlertTask implements Runnable {
	final LoginPlugin manager;
	final String title;
	final String message;

	AlertTask(LoginPlugin plugin, String title, String message) {
		this.manager = plugin;
		this.title = title;
		this.message = message;
	}

	public void run() {
		AlertDialog dlg = new AlertDialog.Builder(LoginPlugin.context)
				.setTitle(this.manager.getResourceId(this.title, StringDecryptor.decrypt("")))
				.setMessage(this.manager.getResourceId(this.message, StringDecryptor.decrypt(""))).setPositiveButton(
						StringDecryptor.decrypt(""), new AlertClickListener(this)).create();
		dlg.show();
	}
}
