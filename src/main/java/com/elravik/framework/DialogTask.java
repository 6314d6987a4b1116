/*
 * Runnable that builds and shows an AlertDialog on the stored context, with title and message
 * looked up through the owner's getResourceId and a positive button wired to DialogButtonListener.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.content.Context;

import com.strings.crypto.runtime.decoder.StringDecryptor;

class DialogTask implements Runnable {
	
	final FloatingPlugin owner;
	final Context context;
	final String titleKey;
	final String messageKey;
	
    DialogTask(FloatingPlugin owner, Context context, String titleKey, String messageKey) {
        this.owner = owner;
        this.context = context;
        this.titleKey = titleKey;
        this.messageKey = messageKey;
    }

    /**
     * AlertDialog needs a Looper thread and a window-capable context, so run this on the UI thread
     * of an Activity.
     */
    public void run() {
        new AlertDialog.Builder(context)
                .setTitle(owner.getResourceId(titleKey, StringDecryptor.decrypt("")))
                .setMessage(owner.getResourceId(messageKey, StringDecryptor.decrypt("")))
                .setPositiveButton(StringDecryptor.decrypt(""), new DialogButtonListener(this))
                .create()
                .show();
    }
}
