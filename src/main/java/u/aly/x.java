/*
 * Sends analytics data through an s instance and turns each reply into an outcome code. a()
 * uploads the in-memory payload set by a(Payload), with a serialized identity blob and an envelope
 * around the bytes. When no payload is set, it instead resends each stored file handed over by k.
 * Replies are parsed into a bf, and a value of 1 saves the returned configuration and counts as
 * accepted. The callback z receives the progress calls from s plus follow-up calls, and the
 * b(boolean) flag changes how a missing reply is handled.
 */
package u.aly;

import android.content.Context;
import android.util.Base64;

import analytics.upload.AppLogger;
import analytics.upload.ConfigCache;
import analytics.upload.FileUtil;
import analytics.upload.IdentityCache;
import analytics.upload.Payload;
import analytics.upload.Serializer;

import com.guard.strings.codec.runtime.StringDecryptor;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.io.FileInputStream;

public class x {
    private final int f = 1;
    private z h;
    private Payload j;
    private cz_2 d;
    private ConfigCache e_3;
    private s i;
    private boolean k_2 = false;
    private boolean l;
    private static Context g;
    // Upload outcomes: 1 no response, 2 accepted by the server, 3 refused by the server.
    private static final int a = 1;
    private static final int b_3 = 2;
    private static final int c = 3;

    public x(Context context, z callback) {
        this.d = cz_2.a(context);
        this.e_3 = ConfigCache.getInstance(context);
        g = context;
        this.h = callback;
        this.i = new s(context);
        this.i.a(this.h);
    }

    public void a(Payload pending) {
        this.j = pending;
    }

    public void a(boolean compressed) {
        this.k_2 = compressed;
    }

    public void b(boolean keepCache) {
        this.l = keepCache;
    }

    public void a(v configurable) {
        this.e_3.addListener(configurable);
    }

    public void a() {
        if (this.j != null) {
            this.c();
        } else {
            this.b();
        }

    }

    private void b() {
        com.umeng.analytics.k.a(g).j().a(new com.umeng.analytics.k.b() {
            public void a(File file) {
            }

            // Returns true whatever the outcome when the b(boolean) flag is set; otherwise false
            // only when no address answered. Any exception, including a failed file read, returns
            // false.
            public boolean b(File file) {
                try {
                    FileInputStream stream = null;
                    byte[] data = null;

                    try {
                        stream = new FileInputStream(file);
                        data = FileUtil.readBytes(stream);
                    } finally {
                        FileUtil.closeQuietly(stream);
                    }

                    byte[] response = x.this.i.a(data);

                    int result;
                    if (response == null) {
                        result = x.a;
                    } else {
                        result = x.this.a(response);
                    }

                    // The follow-up call happens only for an accepted upload, and only when m()
                    // reports it is wanted.
                    if (result == x.b_3 && x.this.h.m()) {
                        x.this.h.l();
                    }

                    return x.this.l ? true : result != x.a;
                } catch (Exception e) {
                    return false;
                }
            }

            public void c(File file) {
                x.this.h.k();
            }
        });
    }

    private void c() {
        this.d.a();
        Payload payload = this.j;

        try {
            IdentityCache identity = this.d.b();
            Serializer serializer = new Serializer();
            byte[] serialized = serializer.serialize(identity);
            // If building the identity blob throws, the payload is still sent without it.
            payload.header.identityBlob = Base64.encodeToString(serialized, Base64.DEFAULT);
        } catch (Exception e) {
            AppLogger.error(e);
        }

        byte[] bytes = com.umeng.analytics.k.a(g).b(payload);
        // Nothing is sent when this check on the serialized bytes returns true.
        if (!com.umeng.analytics.e.a(g, bytes)) {
            if (bytes == null) {
                AppLogger.error(StringDecryptor.decrypt(""));
            } else {
                cx envelope;
                // The a(boolean) flag selects cx.b over cx.a to build the envelope.
                if (!this.k_2) {
                    envelope = cx.a(g, AnalyticsConfig.getAppKey(g), bytes);
                } else {
                    envelope = cx.b(g, AnalyticsConfig.getAppKey(g), bytes);
                }

                byte[] request = envelope.c();
                int result;
                com.umeng.analytics.k.a(g).h();
                byte[] response = this.i.a(request);
                if (response == null) {
                    result = a;
                } else {
                    result = this.a(response);
                }

                // 1 (no reply) hands the envelope bytes to k for storage unless the b(boolean)
                // flag is set. 2 (accepted) runs the follow-up, d.d(), k() and resets the pending
                // start time to 0. 3 (refused) only calls k().
                switch (result) {
                    case 1:
                        if (!this.l) {
                            com.umeng.analytics.k.a(g).a(request);
                        }
                        break;
                    case 2:
                        if (this.h.m()) {
                            this.h.l();
                        }

                        this.d.d();
                        this.h.k();
                        Payload.pendingStart = 0L;
                        break;
                    case 3:
                        this.h.k();
                }

            }
        }
    }

    /**
     * Returns 2 only when the parsed field a equals 1, otherwise 3, even when parsing throws. A
     * non-null reply therefore never yields 1, and the configuration is saved only for 2.
     */
    private int a(byte[] data) {
        bf response = new bf();
        ap deserializer = new ap(new ch.a_2());

        try {
            deserializer.a(response, data);
            if (response.a == 1) {
                this.e_3.setValue(response.i());
                this.e_3.save();
            }

            AppLogger.info(StringDecryptor.decrypt("") + response.f());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response.a == 1 ? 2 : 3;
    }
}
