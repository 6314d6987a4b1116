/*
 * Plain holder for one user found by a nearby search: a point, a string, two ints and a long.
 */
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

/**
 * A user found by a nearby search.
 */
public class NearbyInfo {
    private LatLonPoint aPoint;
    private String a;
    /**
     * The overload is picked by the argument's type: a(5) sets aInt, but a(5L) sets aLong. b(int)
     * fills the other int field.
     */
    private int aInt;
    private long aLong;
    private int b;

    public NearbyInfo() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(int aInt) {
        this.aInt = aInt;
    }

    public void a(long aLong) {
        this.aLong = aLong;
    }

    public void b(int b) {
        this.b = b;
    }
}
