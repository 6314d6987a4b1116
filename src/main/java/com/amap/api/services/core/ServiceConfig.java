package com.amap.api.services.core;

/**
 * Which server the searches go to (1 or the other) and the key they send.
 */
public class ServiceConfig {
    private static ServiceConfig instance;
    private int serverType = 1;
    private String key = "";

    public static synchronized ServiceConfig getInstance() {
        if (instance == null) {
            instance = new ServiceConfig();
        }
        return instance;
    }

    public int getServerType() {
        return serverType;
    }

    public String getKey() {
        return key;
    }
}
