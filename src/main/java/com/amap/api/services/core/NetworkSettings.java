/*
 * Gives one process-wide instance holding two time-out values of 20000 each and a connection type
 * of 1, created on the first getInstance call under the class lock.
 */
package com.amap.api.services.core;

/**
 * The search requests' time-outs and protocol (1 http, 2 https).
 */
public class NetworkSettings {
    private static NetworkSettings instance;
    private int connectTimeout = 20000;
    private int readTimeout = 20000;
    private int connectionType = 1;

    public static synchronized NetworkSettings getInstance() {
        if (instance == null) {
            instance = new NetworkSettings();
        }
        return instance;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectionType() {
        return connectionType;
    }
}
