package com.amap.api.services.cache;

/**
 * Told of each request the server answered.
 */
public interface RequestMonitor {
    void onRequest();
}
