/*
 * Holds one step's point list, two floats and five strings, each set by a one-letter method.
 * Because a and b are overloaded, the argument type picks the field: a("x") fills a, while a(1.5f)
 * fills aFloat.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * One step of a walk.
 */
public class WalkStep {
    private List<LatLonPoint> aLatLonPoints;
    private String a;
    private float aFloat;
    private String b;
    private float bFloat;
    private String c;
    private String d;
    private String e;

    public WalkStep() {
    }

    public void a(List<LatLonPoint> aLatLonPoints) {
        this.aLatLonPoints = aLatLonPoints;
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

    public void c(String c) {
        this.c = c;
    }

    public void d(String d) {
        this.d = d;
    }

    public void e(String e) {
        this.e = e;
    }
}
