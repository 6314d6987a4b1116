/*
 * Reports the SIM serial number from the telephony service as the identity named sim_serial.
 */
package u.aly;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Tracks the SIM's serial number. */
public class dc extends cv {
    private Context context;

    public dc(Context context) {
        super("sim_serial");
        this.context = context;
    }

    @Override
    public String a() {
        // Any exception, including one from a null service, becomes null, which cv treats as an
        // unreadable value.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }
}
