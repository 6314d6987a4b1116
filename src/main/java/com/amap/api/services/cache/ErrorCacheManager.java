package com.amap.api.services.cache;

import android.content.Context;
import android.os.Looper;

import java.util.List;

/**
 * The disk cache of the errors (module 0): its records are sent on the first run on Wi-Fi, unless the configuration
 * has turned them off.
 */
public class ErrorCacheManager extends BaseCacheManager {
    // one first run for the errors (0) and one for the exceptions (1)
    private static final boolean[] firstRun = {true, true};

    protected ErrorCacheManager(int type) {
        super(type);
    }

    @Override
    protected boolean shouldCache(Context context) {
        boolean result = true;
        if (DeviceInfo.getActiveNetworkTypeChecked(context) == 1 && firstRun[getType()]) {
            firstRun[getType()] = false;
            synchronized (Looper.getMainLooper()) {
                ConfigStore store = new ConfigStore(context);
                ConfigRecord record = store.loadConfig();
                if (record != null) {
                    if (isDue(record)) {
                        clearDue(record);
                        store.saveConfig(record);
                    } else {
                        result = false;
                    }
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    protected boolean isDue(ConfigRecord record) {
        return record.isCrashEnabled();
    }

    protected void clearDue(ConfigRecord record) {
        record.setCrashEnabled(false);
    }

    // only the log tail builds its content from the configurations
    @Override
    protected String buildKey(List<RequestConfig> records) {
        return null;
    }
}
