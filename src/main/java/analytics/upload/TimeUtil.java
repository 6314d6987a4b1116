package analytics.upload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** The hour that the time falls in, as yyyyMMddHH. */
    public static String slotId(long time) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(time));
    }
}
