/*
 * Reports the subscriber id that DeviceInfo gives for this context as the current value of the
 * identity named imsi.
 */
package u.aly;

import android.content.Context;

import analytics.upload.DeviceInfo;

/** Tracks the SIM's subscriber id. */
public class c extends cv {
    private Context context;

    public c(Context context) {
        super("imsi");
        this.context = context;
    }

    @Override
    public String a() {
        return DeviceInfo.getSubscriberId(context);
    }
}
