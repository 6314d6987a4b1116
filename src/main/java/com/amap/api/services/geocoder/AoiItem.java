/*
 * Plain holder for one area of interest: a Float, a point and three strings, each stored as given
 * by its own setter.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * An area of interest around a reverse-geocoded point.
 */
public class AoiItem {
    /**
     * This is a boxed Float, so it stays null, not 0.0, until a(Float) is called.
     */
    private Float aFloat;
    private LatLonPoint aPoint;
    private String a;
    private String b;
    private String c;

    public AoiItem() {
    }

    public void a(Float aFloat) {
        this.aFloat = aFloat;
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }

    public void c(String c) {
        this.c = c;
    }
}
