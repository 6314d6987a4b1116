/*
 * Builds a session record for an encoded payload and persists its key state. A factory reads a
 * stored key string and a counter from preferences and constructs a session. b() then derives the
 * key (f), a time-and-salt mixed value (g) and a digest (h). The factory stores counter + 1 and
 * the encoded key back, then writes a JSON key file. c() serializes every field into a bg message.
 * The second factory differs only by setting n first, which makes b() transform the payload with
 * bytes taken from the key.
 */
package u.aly;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONObject;

import analytics.upload.ConfigCache;
import analytics.upload.DeviceInfo;
import analytics.upload.FileUtil;
import analytics.upload.Serializer;

import com.protect.runtime.strings.codec.StringDecryptor;
import com.umeng.analytics.e;

public class cx {

    private String d = StringDecryptor.decrypt("");
    private String e_3 = null;
    private byte[] f = null;
    private byte[] g = null;
    private byte[] h = null;
    /**
     * Sequence counter from preferences, used in the digest and in the serialized record.
     */
    private int i = 0;
    /**
     * Creation time in whole seconds since the epoch, set once in the constructor.
     */
    private int j = 0;
    /**
     * Length of the raw payload, taken before ah.a replaces it in l.
     */
    private int k = 0;
    private byte[] l = null;
    private byte[] m = null;
    /**
     * When true, b() transforms l with key bytes, and c() sends 1 instead of 0.
     */
    private boolean n = false;

    private final byte[] a = {0, 0, 0, 0, 0, 0, 0, 0};
    private final int b_3 = 1;
    private final int c = 0;

    public static String a(Context context) {
        SharedPreferences pref = w.a(context);
        if (pref != null) {
            return pref.getString(StringDecryptor.decrypt(""), null);
        }
        return null;
    }

    public static cx a(Context context, String key, byte[] data) {
        cx session = null;
        cx result = null;
        try {
            String saltTail = DeviceInfo.getMetaDataStringChecked(context);
            String saltHead = DeviceInfo.getDeviceIdentifier(context);
            SharedPreferences prefs = w.a(context);
            String storedKey = prefs.getString(StringDecryptor.decrypt(""), null);
            // Defaults to 1 when nothing is stored; each pass that reaches the commit stores it
            // plus one, so successive sessions see 1, 2, 3.
            int counter = prefs.getInt(StringDecryptor.decrypt(""), 1);
            session = new cx(data, key, (saltHead + saltTail).getBytes());
            // Must run before b(), which derives a fresh key only when f is still null after this
            // call.
            session.a(storedKey);
            session.a(counter);
            session.b();
            // Committed before b(context), so the counter and key are already advanced even if
            // writing the file later fails.
            prefs.edit().putInt(StringDecryptor.decrypt(""), counter + 1).putString(StringDecryptor.decrypt(""), session.a()).commit();
            session.b(context);
            result = session;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static cx b(Context context, String key, byte[] data) {
        cx session = null;
        cx result = null;
        try {
            String saltTail = DeviceInfo.getMetaDataStringChecked(context);
            String saltHead = DeviceInfo.getDeviceIdentifier(context);
            SharedPreferences prefs = w.a(context);
            String storedKey = prefs.getString(StringDecryptor.decrypt(""), null);
            int counter = prefs.getInt(StringDecryptor.decrypt(""), 1);
            session = new cx(data, key, (saltHead + saltTail).getBytes());
            // Must precede b(), which reads n to decide whether to transform the payload.
            session.a(true);
            session.a(storedKey);
            session.a(counter);
            session.b();
            prefs.edit().putInt(StringDecryptor.decrypt(""), counter + 1).putString(StringDecryptor.decrypt(""), session.a()).commit();
            session.b(context);
            result = session;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public void a(boolean value) {
        this.n = value;
    }

    public String a() {
        return e.a(f);
    }

    private cx(byte[] data, String key, byte[] salt) throws Exception {
        if (data == null || data.length == 0) {
            throw new Exception(StringDecryptor.decrypt(""));
        } else {
            e_3 = key;
            this.k = data.length;
            l = ah.a(data);
            // Seconds since the epoch narrowed to int; b() later uses it as the XOR mask for g.
            j = (int) (System.currentTimeMillis() / 1000L);
            this.m = salt;
        }
    }

    public void a(int seq) {
        this.i = seq;
    }

    public void b() {
        byte[] vec;

        if (this.f == null) {
            // d() reads the clock again, so its mask can be a second later than j.
            this.f = this.d();
        }

        if (this.n) {
            vec = new byte[16];

            try {
                // Needs f to hold at least 17 bytes; if the copy or transform throws, the
                // exception is swallowed and l keeps its earlier value.
                System.arraycopy(this.f, 1, vec, 0, 16);
                this.l = e.a(this.l, vec);
            } catch (Exception ignored) {
            }
        }

        // g mixes f with j, so the same key and payload give a different g in a different second.
        this.g = this.a(this.f, this.j);
        // e() reads both f and g, so it has to run after they are set.
        this.h = this.e();
    }

    // Interleaves the encoded payload and salt, copies in the key's first and last two bytes,
    // then XORs everything with the little-endian timestamp.
    private byte[] a(byte[] rawKey, int timestamp) {
        byte[] bytes = e.b(this.m);
        // The loop indexes data by the salt digest's length, so data must be at least that long;
        // the result is twice that length.
        byte[] data = e.b(this.l);
        int length = bytes.length;

        int i;

        byte[] firstTwoBytes = new byte[bytes.length * 2];

        for (i = 0; i < length; ++i) {
            firstTwoBytes[i * 2] = data[i];
            firstTwoBytes[i * 2 + 1] = bytes[i];
        }

        // For an 8-byte key and 32-byte output, positions 0, 1, 31 and 30 take key bytes 0, 1, 7
        // and 6.
        for (i = 0; i < 2; ++i) {
            firstTwoBytes[i] = rawKey[i];
            firstTwoBytes[firstTwoBytes.length - i - 1] = rawKey[rawKey.length - i - 1];
        }

        byte[] lastFourByte = new byte[4];
        // Little-endian split: timestamp 0x01020304 gives the mask 04 03 02 01.
        lastFourByte[0] = (byte) (timestamp & 255);
        lastFourByte[1] = (byte) (timestamp >> 8 & 255);
        lastFourByte[2] = (byte) (timestamp >> 16 & 255);
        lastFourByte[3] = (byte) (timestamp >>> 24);

        // The mask repeats every four bytes: position 5 uses mask index 1, so in the example above
        // it is XORed with 0x03.
        for (i = 0; i < firstTwoBytes.length; ++i) {
            int index = i % 4;
            firstTwoBytes[i] = (byte) (firstTwoBytes[i] ^ lastFourByte[index]);
        }

        return firstTwoBytes;
    }

    private byte[] d() {
        return this.a(this.a, (int) (System.currentTimeMillis() / 1000L));
    }

    private byte[] e() {
        // Fields are joined without separators: with i=3, j=100 and k=5 the middle of the string
        // is "31005".
        return e.b((e.a(this.f) + this.i + this.j + this.k + e.a(this.g)).getBytes());
    }

    public byte[] c() {
        bg session = new bg();
        session.a(this.d);
        session.b(this.e_3);
        session.c(e.a(this.f));
        session.a(this.i);
        session.c(this.j);
        session.d(this.k);
        session.a(this.l);
        session.e(this.n ? 1 : 0);
        session.d(e.a(this.g));
        session.e(e.a(this.h));

        byte[] fallback = null;
        byte[] result;

        try {
            result = new Serializer().serialize(session);
        } catch (Exception ex) {
            ex.printStackTrace();
            // c() returns null when serialization throws.
            result = fallback;
        }
        return result;
    }

    public void b(Context context) {
        String key = this.e_3;
        // May be null; the JSON entry for it is then left out.
        String cached = ConfigCache.getInstance(context).update().getServerId(null);
        String keyString = e.a(this.f);
        byte[] part = new byte[16];
        // Needs f to hold at least 18 bytes, and this copy sits outside the try, so an exception
        // here reaches the factories, which return null.
        System.arraycopy(this.f, 2, part, 0, 16);
        String partString = e.a(e.b(part));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), key);
            if (cached != null) {
                json.put(StringDecryptor.decrypt(""), cached);
            }

            json.put(StringDecryptor.decrypt(""), keyString);
            json.put(StringDecryptor.decrypt(""), partString);
            String content = json.toString();
            File dir = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
            if (!dir.exists()) {
                // Creates only the final directory level under the app files directory.
                dir.mkdir();
            }

            FileUtil.writeFile(new File(dir, StringDecryptor.decrypt("")), content);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void a(String key) {
        // Replaces any current key, so b() keeps this one instead of deriving its own.
        this.f = e.a(key);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(String.format(StringDecryptor.decrypt(""), this.d)).append(String.format(StringDecryptor.decrypt(""), this.e_3)).append(String.format(StringDecryptor.decrypt(""), e.a(f))).append(String.format(StringDecryptor.decrypt(""), this.i)).append(String.format(StringDecryptor.decrypt(""), this.j)).append(String.format(StringDecryptor.decrypt(""), this.k)).append(String.format(StringDecryptor.decrypt(""), e.a(this.g))).append(String.format(StringDecryptor.decrypt(""), e.a(this.h))).append(String.format(StringDecryptor.decrypt(""), n ? 1 : 0)).toString();
    }
}
