/*
 * Close-button listener for the popup built by PopupShowTask; it dismisses the shared
 * FloatingPlugin.popupWindow and clears it.
 */
package com.elravik.framework;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
	
	final PopupShowTask task;
	
	PopupCloseListener(PopupShowTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
        if (FloatingPlugin.popupWindow != null) {
            FloatingPlugin.popupWindow.dismiss();
            FloatingPlugin.popupWindow = null;
        }
	}
}
