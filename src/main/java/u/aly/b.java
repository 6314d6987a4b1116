/*
 * Reads the device's Android id from the secure settings as the current value of the identity
 * named android_id.
 */
package u.aly;

import android.content.Context;
import android.provider.Settings;

/** Tracks the Android id. */
public class b extends cv {
    private Context context;

    public b(Context context) {
        super("android_id");
        this.context = context;
    }

    @Override
    public String a() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
