/*
 * Sends a POST of a parameter map on a background RequestThread and reports the body or a failure
 * to a ResultCallback. While no dispatcher is set, send also queues a shared, non-cancelable
 * progress dialog, which the thread closes when it reports. request resets the retry flag first,
 * so each new call gets its own single retry.
 */
package com.elravik.config;

import android.app.ProgressDialog;
import android.content.Context;

import com.elravik.framework.PluginManager;
import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

import java.util.Map;

public final class RemoteRequest {
    /**
     * Shared by all requests. ShowProgressTask creates it only when it is null and
     * DismissProgressTask nulls it, so overlapping requests show one dialog.
     */
    static ProgressDialog progressDialog = null;
    Context context;
    boolean retried = false;
    ResultCallback callback;

    Map<String, String> params;
    int timeout;
    boolean post;

    public RemoteRequest(Context con) {
        this.context = con;
    }

    public final void request(ResultCallback callback, Map<String, String> params, String uri) {
        this.callback = callback;
        this.post = true;
        this.params = params;
        // RequestThread passes this value unchanged to its connection call.
        this.timeout = 60000;
        this.retried = false;
        send(this.context, uri);
    }

    final void send(Context con, String url) {
        if (PluginManager.getDispatcher() == null) {
            // The dialog is a UI object, so it is queued for the main thread. The request thread
            // starts right away without waiting for it.
            PluginManager.runOnUiThread2(new ShowProgressTask(this, con));
        }
        new RequestThread(this, con, url).start();
    }

    public static ProgressDialog showProgressDialog(Context context2, CharSequence title, CharSequence message) {
        ProgressDialog progressDialog2 = null;
        try {
            progressDialog2 = new ProgressDialog(context2);
            progressDialog2.setTitle(title);
            progressDialog2.setMessage(message);
            progressDialog2.setIndeterminate(false);
            progressDialog2.setCancelable(false);
            progressDialog2.show();
            return progressDialog2;
        } catch (Exception ex) {
            SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", ex);
            return progressDialog2;
        }
    }

    public static void dismissProgressDialog() {
        PluginManager.runOnUiThread2(new DismissProgressTask());
    }
}
