// Stand-in for the location SDK (a device, outside code): written from the members the project calls.
package com.amap.api.location;

/**
 * Stand-in for the location SDK's fix (a device's location, outside code): the point, the city it lies in
 * (j()), and an error code (0 when the device gave a fix).
 */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final int errorCode;

    public AMapLocation(double latitude, double longitude, String city, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.errorCode = errorCode;
    }

    public String j() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
