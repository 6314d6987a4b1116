/*
 * Button handler for the ShowDialogTask dialog. It runs nothing itself, and AlertDialog dismisses
 * on the click.
 */
package com.elravik.framework;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ShowDialogTask parent;

    DialogClickListener(ShowDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
