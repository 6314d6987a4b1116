/*
 * A plain holder for one bus line's data, filled through overloaded one-letter setters and used as
 * list elements by BusLineResultFactory and BusStationItem.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import java.util.Date;
import java.util.List;

/**
 * A bus line: its name, stops, route and times.
 */
public class BusLineItem {
    private Date aDate;
    private List<LatLonPoint> aLatLonPoints;
    private String a;
    private float aFloat;
    private Date bDate;
    private List<LatLonPoint> bLatLonPoints;
    private String b;
    private float bFloat;
    private List<BusStationItem> cBusStationItems;
    private String c;
    private float cFloat;
    private String d;
    private String e;
    private String f;
    private String g;

    public BusLineItem() {
    }

    /**
     * The argument's type picks the field: a(Date), a(List), a(String) and a(float) each set a
     * different one. A bare a(null) is therefore ambiguous and will not compile, so the caller
     * must cast the null.
     */
    public void a(Date aDate) {
        this.aDate = aDate;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through.
     */
    public void a(List<LatLonPoint> aLatLonPoints) {
        this.aLatLonPoints = aLatLonPoints;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    /**
     * The b overloads follow the same pattern as a, each type setting its own field; b(null) needs
     * a cast too.
     */
    public void b(Date bDate) {
        this.bDate = bDate;
    }

    public void b(List<LatLonPoint> bLatLonPoints) {
        this.bLatLonPoints = bLatLonPoints;
    }

    public void b(String b) {
        this.b = b;
    }

    public void b(float bFloat) {
        this.bFloat = bFloat;
    }

    /**
     * Stations are stored by reference, and a station may in turn hold lines, so the two types can
     * point at each other.
     */
    public void c(List<BusStationItem> cBusStationItems) {
        this.cBusStationItems = cBusStationItems;
    }

    public void c(String c) {
        this.c = c;
    }

    public void c(float cFloat) {
        this.cFloat = cFloat;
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

    public void g(String g) {
        this.g = g;
    }
}
