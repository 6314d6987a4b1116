package u.aly;

import android.content.SharedPreferences;

import com.guard.strings.codec.runtime.StringDecryptor;

import analytics.upload.Payload;

/**
 * Adds to a finished session the app version that y stored when the session began.
 */
public class aa {

    public static void a(SharedPreferences prefs, Payload.SessionRecord session) {
        session.versionCode = prefs.getInt(StringDecryptor.decrypt(""), 0);
        session.versionName = prefs.getString(StringDecryptor.decrypt(""), null);
    }
}
