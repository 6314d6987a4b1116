/*
 * Tracker whose value comes from ag.a on the stored context; a null result is reported as an empty
 * string.
 */
package u.aly;

import android.content.Context;

import com.protect.runtime.strings.codec.StringDecryptor;

public class cy extends cv {
    private static final String a = StringDecryptor.decrypt("");
    private Context b_4;

    public cy(Context context) {
        super(StringDecryptor.decrypt(""));
        this.b_4 = context;
    }

    @Override
    public String a() {
        String id = ag.a(b_4);
        return id == null ? "" : id;
    }
}
