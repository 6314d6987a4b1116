/*
 * Holds a crossroad, built empty and then filled by one setter per field, with a overloaded for a
 * point, a string and a float. The class has no getters.
 */
package com.amap.api.services.road;

import com.amap.api.services.core.LatLonPoint;

/**
 * A crossroad near a reverse-geocoded point.
 */
public class Crossroad {
    private LatLonPoint aPoint;
    private String a;
    /**
     * Holds 0.0 until a(float) is called. The other two a overloads fill aPoint and a instead.
     */
    private float aFloat;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;

    public Crossroad() {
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

    public void d(String d) {
        this.d = d;
    }

    public void e(String e) {
        this.e = e;
    }

    public void f(String f) {
        this.f = f;
    }
}
