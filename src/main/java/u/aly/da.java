/*
 * Tracker that reports the telephony device identifier, or null when it cannot be read.
 */
package u.aly;

import android.content.Context;
import android.telephony.TelephonyManager;

import analytics.upload.DeviceInfo;

import com.protect.runtime.strings.codec.StringDecryptor;

public class da extends cv {
    private static final String a = StringDecryptor.decrypt("");
    private Context b_4;

    public da(Context context) {
        super(StringDecryptor.decrypt(""));
        this.b_4 = context;
    }

    @Override
    public String a() {
        TelephonyManager telephony = (TelephonyManager) b_4.getSystemService(StringDecryptor.decrypt(""));
        String deviceId = null;
        try {
            // The identifier is read only after the permission check passes; any exception here
            // also yields null.
            deviceId = DeviceInfo.hasPermission(b_4, StringDecryptor.decrypt("")) ? telephony.getDeviceId() : null;
        } catch (Exception ignored) {
        }

        return deviceId;
    }
}
