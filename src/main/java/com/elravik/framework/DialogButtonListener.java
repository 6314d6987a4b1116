/*
 * Listener for the dialog's positive button; its empty onClick leaves the standard AlertDialog
 * dismissal as the click's only effect.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
	
	final DialogTask task;
	
	DialogButtonListener(DialogTask task) {
		this.task = task;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
