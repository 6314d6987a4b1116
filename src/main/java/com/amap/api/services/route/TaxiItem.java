/*
 * Holds taxi data in two parallel sets of fields, filled by a and b. Each of a and b is overloaded
 * for a point, a string and a float, so the argument's static type picks which field is set.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * The taxi part of a bus step.
 */
public class TaxiItem {
    private LatLonPoint aPoint;
    private String a;
    private float aFloat;
    private LatLonPoint bPoint;
    private String b;
    private float bFloat;

    public TaxiItem() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }

    /**
     * There is no int overload, so a(3) widens 3 to 3.0f and stores it in aFloat. A double
     * argument does not compile.
     */
    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void b(LatLonPoint bPoint) {
        this.bPoint = bPoint;
    }

    public void b(String b) {
        this.b = b;
    }

    public void b(float bFloat) {
        this.bFloat = bFloat;
    }
}
