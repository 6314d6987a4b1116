package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * What a reverse geocode search asks for: the point, the radius around it, the point's coordinate type and the
 * kinds of POI to return.
 */
public class d {
    private LatLonPoint point;
    private float radius;
    private String latLonType;
    private String poiType;

    public d(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint a() {
        return point;
    }

    public float b() {
        return radius;
    }

    public String c() {
        return latLonType;
    }

    public String d() {
        return poiType;
    }
}
