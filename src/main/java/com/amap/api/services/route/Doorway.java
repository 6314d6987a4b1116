package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * An entrance or exit of a station.
 */
public class Doorway {
    private LatLonPoint aPoint;
    private String a;

    public Doorway() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }
}
