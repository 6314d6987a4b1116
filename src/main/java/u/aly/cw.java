/*
 * Reports the Wi-Fi MAC address from DeviceInfo as the identity named mac; a null or empty address
 * becomes null, which cv treats as unreadable.
 */
package u.aly;

import android.content.Context;
import android.text.TextUtils;

import analytics.upload.DeviceInfo;

/** Tracks the Wi-Fi MAC address. */
public class cw extends cv {
    private Context context;

    public cw(Context context) {
        super("mac");
        this.context = context;
    }

    @Override
    public String a() {
        String mac = DeviceInfo.getWifiMacAddress(context);
        return TextUtils.isEmpty(mac) ? null : mac;
    }
}
