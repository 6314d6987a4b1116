/*
 * Runnable that dismisses the shared FloatingPlugin.popupWindow if one exists and nulls the field,
 * so a repeated run does nothing.
 */
package com.elravik.framework;

class PopupDismissTask implements Runnable {
	
	final FloatingPlugin owner;
	
	PopupDismissTask(FloatingPlugin owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
        if (FloatingPlugin.popupWindow != null) {
            FloatingPlugin.popupWindow.dismiss();
            FloatingPlugin.popupWindow = null;
        }
    }
}
