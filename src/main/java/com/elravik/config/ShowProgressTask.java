/*
 * Runs on the main thread after RemoteRequest.send queues it. It creates the shared progress
 * dialog only if none exists and the request has a context. The title and message are string
 * resources looked up by name in the package of the request's context.
 */
package com.elravik.config;

import android.content.Context;
import android.content.res.Resources;

import com.guard.strings.codec.runtime.StringDecryptor;

final class ShowProgressTask implements Runnable {
    final Context context;
    final RemoteRequest request;

    ShowProgressTask(RemoteRequest remoteRequest, Context context) {
        this.request = remoteRequest;
        this.context = context;
    }

    @Override
    public final void run() {
        if (RemoteRequest.progressDialog == null && this.request.context != null) {
            Resources resources = this.request.context.getResources();
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which this method does not catch.
            RemoteRequest.progressDialog = RemoteRequest.showProgressDialog(this.context, resources.getString(resources.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.request.context.getPackageName())), resources.getString(resources.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.request.context.getPackageName())));
        }
    }
}
