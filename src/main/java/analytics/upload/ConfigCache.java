/*
 * Keeps the server's settings in memory and in a file under the app's files directory, read once
 * when the shared instance is built. setValue only replaces the in-memory copy; save later writes
 * it and hands it to each registered listener. The getters fall back to the caller's default while
 * no settings are loaded or a field is null.
 */
package analytics.upload;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import u.aly.ap;
import u.aly.v;

/**
 * The server's settings (ConfigData), kept in a file and read back at start.
 */
public class ConfigCache {
    private static ConfigCache instance;
    private final File file;
    private final List<v> listeners = new ArrayList<v>();
    private ConfigData data;

    private ConfigCache(Context context) {
        // The first context passed to getInstance fixes the file, and later contexts are ignored.
        file = new File(context.getFilesDir(), "analytics_config");
        update();
    }

    public static synchronized ConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigCache(context);
        }
        return instance;
    }

    /**
     * Reads the stored settings again.
     */
    public synchronized ConfigCache update() {
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                ConfigData stored = new ConfigData();
                // The stored bytes and a fresh ConfigData go to ap's a.
                new ap().a(stored, FileUtil.readBytes(in));
                // The field is replaced only when the read gets this far, so a failed or partial
                // read keeps whatever was loaded before.
                data = stored;
            } catch (Exception e) {
                AppLogger.error(e);
            } finally {
                FileUtil.closeQuietly(in);
            }
        }
        return this;
    }

    public synchronized ConfigData readValue() {
        return data;
    }

    /** Whether the server places the device in China. */
    public synchronized String getValue(String defaultValue) {
        return data == null || data.inChina == null ? defaultValue : data.inChina;
    }

    public synchronized String getPrimaryUrl(String defaultValue) {
        return data == null || data.primaryUrl == null ? defaultValue : data.primaryUrl;
    }

    public synchronized String getSecondaryUrl(String defaultValue) {
        return data == null || data.secondaryUrl == null ? defaultValue : data.secondaryUrl;
    }

    /** The id that the server gave the device. */
    public synchronized String getServerId(String defaultValue) {
        return data == null || data.serverId == null ? defaultValue : data.serverId;
    }

    public synchronized void addListener(v listener) {
        listeners.add(listener);
    }

    public synchronized void setValue(ConfigData value) {
        if (value != null) {
            // A null is ignored rather than clearing the settings.
            data = value;
        }
    }

    /**
     * Writes the settings to the file and tells each listener.
     */
    public void save() {
        ConfigData current;
        List<v> told;
        // The data and listeners are copied under the lock, so the file write and listener calls
        // run without holding it. A listener added meanwhile is not told this round.
        synchronized (this) {
            current = data;
            told = new ArrayList<v>(listeners);
        }
        // Nothing is written until settings have been loaded or set.
        if (current == null) {
            return;
        }
        try {
            FileUtil.writeFile(file, new Serializer().serialize(current));
        } catch (Exception e) {
            AppLogger.error(e);
        }
        // Listeners are told even when the write above failed and was only logged.
        for (v listener : told) {
            listener.a(current);
        }
    }
}
