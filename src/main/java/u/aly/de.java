/*
 * Supplies the device's hardware serial number and passes "serial" to the superclass constructor.
 */
package u.aly;

import android.os.Build;

/** Tracks the hardware serial number. */
public class de extends cv {

    public de() {
        super("serial");
    }

    @Override
    public String a() {
        String serial = Build.SERIAL;
        // Null and the platform's Build.UNKNOWN placeholder both give null.
        return serial == null || Build.UNKNOWN.equals(serial) ? null : serial;
    }
}
