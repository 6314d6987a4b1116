/*
 * Holds a point, two strings and two floats, set through the overloads of a and b by argument
 * type. For example, b(2) widens to 2.0f and sets bFloat, never the string b.
 */
package com.amap.api.services.routepoisearch;

import com.amap.api.services.core.LatLonPoint;

/**
 * A POI found along a route.
 */
public class RoutePOIItem {
    private LatLonPoint aPoint;
    private String a;
    private float aFloat;
    private String b;
    private float bFloat;

    public RoutePOIItem() {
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

    public void b(float bFloat) {
        this.bFloat = bFloat;
    }
}
