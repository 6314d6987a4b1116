package com.elravik.config;

import android.content.Context;
import android.content.res.Resources;

import com.guard.strings.codec.runtime.StringDecryptor;

final class g implements Runnable {
    final Context a;
    final RemoteRequest b_3;

     g(RemoteRequest remoteRequest, Context context) {
        this.b_3 = remoteRequest;
        this.a = context;
    }

    @Override
    public final void run() {
        if (RemoteRequest.g == null && this.b_3.d != null) {
            Resources resources = this.b_3.d.getResources();
            RemoteRequest.g = RemoteRequest.a(this.a, resources.getString(resources.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.b_3.d.getPackageName())), resources.getString(resources.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.b_3.d.getPackageName())));
        }
    }
}
