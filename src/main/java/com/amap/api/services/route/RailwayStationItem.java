/*
 * Holds one railway station, built empty and then filled by setters: a point, four strings, two
 * booleans and a float. The setters a and b are overloaded by parameter type.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * A railway station of a railway step.
 */
public class RailwayStationItem {
    private LatLonPoint aPoint;
    private String a;
    /**
     * Both flags are false until a(boolean) or b(boolean) sets them.
     */
    private boolean aFlag;
    private float aFloat;
    private String b;
    private boolean bFlag;
    private String c;
    private String d;

    public RailwayStationItem() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(boolean aFlag) {
        this.aFlag = aFlag;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void b(String b) {
        this.b = b;
    }

    public void b(boolean bFlag) {
        this.bFlag = bFlag;
    }

    public void c(String c) {
        this.c = c;
    }

    public void d(String d) {
        this.d = d;
    }
}
