package com.amap.api.services.cache;

import java.util.Map;

/**
 * The request that downloads a plugin from the address its download info gives.
 */
public class DownloadSource extends Request {
    private final DownloadInfo info;

    public DownloadSource(DownloadInfo info) {
        this.info = info;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getUrl() {
        return info.getInfoString();
    }
}
