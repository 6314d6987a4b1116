// Stand-in for the location SDK (a device, outside code): written from the members the project calls.
package com.amap.api.location;

/**
 * Stand-in for the location SDK's listener (outside code): receives each fix.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
