/*
 * Plain holder for one business area near a point: a point and a string, each stored by its setter
 * exactly as passed.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A business area near a reverse-geocoded point.
 */
public class BusinessArea {
    private LatLonPoint aPoint;
    private String a;

    public BusinessArea() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }
}
