package com.elravik.a;

import com.elravik.framework.ba;
import com.guard.strings.codec.runtime.StringDecryptor;

final class i implements Runnable {
    i() {
    }

    @Override
    public final void run() {
        try {
            if (f.g != null) {
                f.g.dismiss();
                f.g = null;
            }
        } catch (Exception e) {
            ba.b(StringDecryptor.decrypt(""), "", e);
        }
    }
}
