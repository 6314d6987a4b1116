/*
 * When run, builds and shows a two-button dialog on LoginPlugin.context. The title, message and
 * both button labels are looked up by name as resources in the app's own package. Both buttons
 * share one ExitDialogListener, which uses the button code it is given to decide whether to report
 * anything.
 */
package com.elravik.framework;

import android.app.AlertDialog;

import com.secure.strings.text.codec.StringDecryptor;

class ExitDialogTask implements Runnable {
	final LoginPlugin manager;

	ExitDialogTask(LoginPlugin plugin) {
		this.manager = plugin;
	}

	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginPlugin.context)
				.setTitle(LoginPlugin.context.getResources().getIdentifier(
						StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
						LoginPlugin.context.getPackageName()))
				.setMessage(
						LoginPlugin.context.getResources().getIdentifier(StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""), LoginPlugin.context.getPackageName()));
		// One listener serves both buttons.
		ExitDialogListener listener = new ExitDialogListener(this);
		// getIdentifier resolves the label at run time, so a resource name that does not exist
		// gives id 0 instead of a build error.
		builder.setPositiveButton(
				LoginPlugin.context.getResources().getIdentifier(StringDecryptor.decrypt(""),
						StringDecryptor.decrypt(""), LoginPlugin.context.getPackageName()),
				listener);
		builder.setNegativeButton(
				LoginPlugin.context.getResources().getIdentifier(StringDecryptor.decrypt(""),
						StringDecryptor.decrypt(""), LoginPlugin.context.getPackageName()),
				listener).create();

		// Builder.show() creates and shows its own dialog from the builder's settings.
		builder.show();
	}
}
