/*
 * Plain holder for one road near a reverse-geocoded point: a point, a float and three strings,
 * each set by its own setter.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A road near a reverse-geocoded point.
 */
public class RegeocodeRoad {
    private LatLonPoint aPoint;
    private String a;
    /**
     * This is a primitive float, so it reads 0.0 rather than null until a(float) is called.
     */
    private float aFloat;
    private String b;
    private String c;

    public RegeocodeRoad() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void b(String b) {
        this.b = b;
    }

    public void c(String c) {
        this.c = c;
    }
}
