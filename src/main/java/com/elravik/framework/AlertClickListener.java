package com.elravik.framework;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {
	final AlertTask owner;

	AlertClickListener(AlertTask task) {
		this.owner = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes.
	}
}
