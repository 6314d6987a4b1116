package com.amap.api.services.nearby;

/**
 * Gives the automatic nearby upload the user's current info each time it runs.
 */
public interface UploadInfoCallback {
    UploadInfo getUploadInfo();
}
