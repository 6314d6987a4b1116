package com.elravik.config;

import com.elravik.framework.SdkHelper;
import com.guard.strings.codec.runtime.StringDecryptor;

final class i implements Runnable {
    i() {
    }

    @Override
    public final void run() {
        try {
            if (RemoteRequest.g != null) {
                RemoteRequest.g.dismiss();
                RemoteRequest.g = null;
            }
        } catch (Exception e) {
            SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
        }
    }
}
