/*
 * Opens private-mode SharedPreferences, either under a caller-given name or under one fixed name
 * that y uses for all its session keys.
 */
package u.aly;

import android.content.Context;
import android.content.SharedPreferences;

import com.guard.strings.codec.runtime.StringDecryptor;

public class w {
    private static final String a;
    static {
        a = StringDecryptor.decrypt("");
    }
    private w() {
    }

    public static SharedPreferences a(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(a, Context.MODE_PRIVATE);
    }
}
