/*
 * Adds a name to a point, returned by d. Equality and hashing still look only at the coordinates.
 */
package com.amap.api.services.core;

/**
 * A point to share, with its name.
 */
public class LatLonSharePoint extends LatLonPoint {
    private String sharePointName;

    public LatLonSharePoint(double latitude, double longitude, String name) {
        super(latitude, longitude);
        this.sharePointName = name;
    }

    public String d() {
        return sharePointName;
    }
}
