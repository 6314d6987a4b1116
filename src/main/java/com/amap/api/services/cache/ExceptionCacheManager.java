package com.amap.api.services.cache;

import android.content.Context;
import android.os.Looper;

import java.util.List;

/**
 * The disk cache of the exceptions (module 1): its records are sent on the first run on Wi-Fi, unless the configuration
 * has turned them off.
 */
public class ExceptionCacheManager extends BaseCacheManager {
    private static boolean firstRun = true;

    protected ExceptionCacheManager(int type) {
        super(type);
    }

    @Override
    protected boolean shouldCache(Context context) {
        boolean result = true;
        if (DeviceInfo.getActiveNetworkTypeChecked(context) == 1 && firstRun) {
            firstRun = false;
            synchronized (Looper.getMainLooper()) {
                ConfigStore store = new ConfigStore(context);
                ConfigRecord record = store.loadConfig();
                if (record != null) {
                    if (record.isExceptionEnabled()) {
                        record.setExceptionEnabled(false);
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

    // only the log tail builds its content from the configurations
    @Override
    protected String buildKey(List<RequestConfig> records) {
        return null;
    }
}
