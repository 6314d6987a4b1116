/*
 * Closes the dialog shared by RemoteRequest; dismissProgressDialog queues this on the main thread.
 */
package com.elravik.config;

import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

final class DismissProgressTask implements Runnable {
    DismissProgressTask() {
    }

    @Override
    public final void run() {
        try {
            if (RemoteRequest.progressDialog != null) {
                RemoteRequest.progressDialog.dismiss();
                // Clearing the field matters because ShowProgressTask builds a new dialog only
                // while it is null.
                RemoteRequest.progressDialog = null;
            }
        } catch (Exception e) {
            SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
        }
    }
}
