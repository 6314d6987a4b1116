package u.aly;

import android.content.Context;
import android.text.TextUtils;

import analytics.upload.DeviceInfo;

/**
 * Reads the hardware serial that the system's CPU info gives, or null.
 */
public class ag {

    public static String a(Context context) {
        String serial = DeviceInfo.readCpuInfoValue();
        return TextUtils.isEmpty(serial) ? null : serial;
    }
}
