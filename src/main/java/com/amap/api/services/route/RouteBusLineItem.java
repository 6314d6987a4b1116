/*
 * Holds one bus line taken within a bus step. Setters a, b, d and e, overloaded by argument type,
 * store two single BusStationItem values and a list of them, two Date values, a point list, three
 * strings, two floats and an int. The only getter, a(), returns the float stored by a(float).
 */
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import java.util.Date;
import java.util.List;

/**
 * A bus line taken in a bus step.
 */
public class RouteBusLineItem {
    private BusStationItem aBusStationItem;
    private Date aDate;
    private String a;
    private float aFloat;
    private int aInt;
    private BusStationItem bBusStationItem;
    private Date bDate;
    private String b;
    private List<LatLonPoint> dLatLonPoints;
    private String d;
    private float dFloat;
    private List<BusStationItem> e;

    public RouteBusLineItem() {
    }

    public void a(BusStationItem aBusStationItem) {
        this.aBusStationItem = aBusStationItem;
    }

    /**
     * Keeps the Date object itself, not a copy, so changing that Date through the caller's
     * reference also changes this item.
     */
    public void a(Date aDate) {
        this.aDate = aDate;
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

    public void b(BusStationItem bBusStationItem) {
        this.bBusStationItem = bBusStationItem;
    }

    public void b(Date bDate) {
        this.bDate = bDate;
    }

    public void b(String b) {
        this.b = b;
    }

    public void d(List<LatLonPoint> dLatLonPoints) {
        this.dLatLonPoints = dLatLonPoints;
    }

    public void d(String d) {
        this.d = d;
    }

    public void d(float dFloat) {
        this.dFloat = dFloat;
    }

    public void e(List<BusStationItem> e) {
        this.e = e;
    }

    /**
     * Returns 0.0 until a(float) is called. a(int) writes a different field.
     */
    public float a() {
        return aFloat;
    }
}
