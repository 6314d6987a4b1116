/*
 * Runnable that shows a one-button AlertDialog. Its title and message are looked up by key through
 * the owning VerifyManager's getResourceId.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.content.Context;

import com.guard.strings.codec.util.StringDecryptor;

class ShowDialogTask implements Runnable {
    final VerifyManager owner;
    final Context context;
    final String titleKey;
    final String messageKey;

    ShowDialogTask(VerifyManager vm, Context context, String titleKey, String messageKey) {
        this.owner = vm;
        this.context = context;
        this.titleKey = titleKey;
        this.messageKey = messageKey;
    }

    @Override
    public void run() {
        // Building and showing a dialog must happen on a thread with a Looper, normally the main
        // thread. The context must be able to host a window, such as an Activity.
        AlertDialog dialog = new AlertDialog.Builder(this.context)
                .setTitle(this.owner.getResourceId(this.titleKey, StringDecryptor.decrypt("")))
                .setMessage(this.owner.getResourceId(this.messageKey, StringDecryptor.decrypt("")))
                .setPositiveButton(StringDecryptor.decrypt(""), new DialogClickListener(this)).create();
        dialog.show();
    }
}
