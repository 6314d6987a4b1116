package analytics.upload;

import android.content.Context;

/**
 * The sample group (0 or 1) that the server put the device in, -1 before it has; it orders the upload addresses.
 */
public class SampleConfig {
    private static SampleConfig instance;
    private final Context context;

    private SampleConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SampleConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SampleConfig(context);
        }
        return instance;
    }

    public int getLevel() {
        ConfigData data = ConfigCache.getInstance(context).readValue();
        return data == null ? -1 : data.sampleLevel;
    }

    public void applyTo(Payload payload) {
        payload.header.sampleLevel = getLevel();
    }
}
