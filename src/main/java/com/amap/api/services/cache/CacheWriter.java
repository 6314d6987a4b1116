package com.amap.api.services.cache;

/**
 * Told of each key the disk cache drops to stay within its size.
 */
public interface CacheWriter {
    void write(String key);
}
