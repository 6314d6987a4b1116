package com.amap.api.services.cache;

/**
 * The disk cache of the exceptions (module 1): sent as the errors' are, by the configuration's exception switch.
 */
public class ExceptionCacheManager extends ErrorCacheManager {
    protected ExceptionCacheManager(int type) {
        super(type);
    }

    @Override
    protected boolean isDue(ConfigRecord record) {
        return record.isExceptionEnabled();
    }

    @Override
    protected void clearDue(ConfigRecord record) {
        record.setExceptionEnabled(false);
    }
}
