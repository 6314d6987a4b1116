/*
 * Plain holder for the street number of a reverse-geocoded point: a point, a float and three
 * strings, stored as given.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * The street number of a reverse-geocoded point.
 */
public class StreetNumber {
    private LatLonPoint aPoint;
    private String a;
    /**
     * This is primitive, unlike the boxed Float in AoiItem, so an unset value reads as 0.0.
     */
    private float aFloat;
    private String b;
    private String c;

    public StreetNumber() {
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
