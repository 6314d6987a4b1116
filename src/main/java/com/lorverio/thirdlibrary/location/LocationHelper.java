/*
 * Wraps an AMapLocationClient that the constructor creates, listens to and starts, so locating
 * begins as soon as the helper exists. Null fixes and fixes with a nonzero error code are dropped,
 * and the rest go to the callback.
 */
package com.lorverio.thirdlibrary.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device once it is created and hands each fix (errors left out) to its callback.
 */
public class LocationHelper implements AMapLocationListener {
    private final AMapLocationClient client;
    private final LocationCallback callback;

    public LocationHelper(Context context, LocationCallback callback) {
        // The callback is assigned before the client starts, because onLocationChanged uses it.
        this.callback = callback;
        client = new AMapLocationClient(context);
        client.setLocationListener(this);
        // Runs last, after the listener is set, so every fix reaches this object.
        start();
    }

    public void start() {
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            callback.onLocation(location);
        }
    }

    public interface LocationCallback {
        void onLocation(AMapLocation location);
    }
}
