/*
 * An immutable latitude and longitude pair with value equality. copy returns a new, equal point.
 */
package com.amap.api.services.core;

/**
 * A point given by its latitude and longitude.
 */
public class LatLonPoint {
    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLonPoint copy() {
        return new LatLonPoint(latitude, longitude);
    }

    /**
     * Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches
     * Double.hashCode, so equal points always hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LatLonPoint)) {
            return false;
        }
        LatLonPoint other = (LatLonPoint) obj;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }
}
