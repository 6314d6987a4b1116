package com.elravik.config;

import android.app.ProgressDialog;
import android.content.Context;

import com.elravik.framework.PluginManager;
import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

import java.util.Map;

public final class RemoteRequest {
    static ProgressDialog g = null;
    Context d;
    boolean f = false;
    ResultCallback a;

    Map<String, String> b_3;
    int e;
    boolean c;

    public RemoteRequest(Context con) {
        this.d = con;
    }

    public final void request(ResultCallback callback, Map<String, String> headers2, String uri) {
        this.a = callback;
        this.c = true;
        this.b_3 = headers2;
        this.e = 60000;
        this.f = false;
        a(this.d, uri);
    }

    final void a(Context con, String url) {
        if (PluginManager.getDispatcher() == null) {
            PluginManager.runOnUiThread2(new g(this, con));
        }
        new h(this, con, url).start();
    }

    public static ProgressDialog a(Context context2, CharSequence title, CharSequence message) {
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

    public static void a() {
        PluginManager.runOnUiThread2(new i());
    }
}
