/*
 * Tracker registered with its own id whose value method always returns null, so it supplies no
 * value itself.
 */
package u.aly;

import android.content.Context;

import com.protect.runtime.strings.codec.StringDecryptor;

public class d extends cv {
    private static final String a = StringDecryptor.decrypt("");
    private Context b_4;

    public d(Context context) {
        super(StringDecryptor.decrypt(""));
        this.b_4 = context;
    }

    @Override
    public String a() {
        return null;
    }
}
