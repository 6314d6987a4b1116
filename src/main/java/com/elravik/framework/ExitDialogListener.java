/*
 * Handles clicks on the two-button dialog built by ExitDialogTask. Only the positive button
 * reports anything: it sends code 12 to the plugin's listener through NativeBridge. The other
 * buttons just let the dialog close.
 */
package com.elravik.framework;

import android.content.DialogInterface;

import com.secure.strings.text.codec.StringDecryptor;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final ExitDialogTask owner;

	ExitDialogListener(ExitDialogTask task) {
		this.owner = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
        	NativeBridge.dispatchEvent(this.owner.manager.owner,
					NativeBridge.CODE_12, StringDecryptor.decrypt(""));
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            break;
		}
	}
}
