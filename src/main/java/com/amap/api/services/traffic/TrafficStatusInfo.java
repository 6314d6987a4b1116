/*
 * Holds a point list, a float, an int and four strings. The a overloads spread over four fields by
 * argument type, so a(3) goes to aInt rather than aFloat, because an exact int match beats
 * widening. b, c and d each set one string.
 */
package com.amap.api.services.traffic;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The traffic on one road.
 */
public class TrafficStatusInfo {
    private List<LatLonPoint> aLatLonPoints;
    private String a;
    private float aFloat;
    private int aInt;
    private String b;
    private String c;
    private String d;

    public TrafficStatusInfo() {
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

    public void a(int aInt) {
        this.aInt = aInt;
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
}
