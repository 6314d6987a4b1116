/*
 * A plain holder for one bus station: its point, the lines that stop there, and four strings, each
 * set through an overloaded one-letter setter.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * A bus station and the lines that stop there.
 */
public class BusStationItem {
    private LatLonPoint aPoint;
    private List<BusLineItem> aBusLineItems;
    private String a;
    private String b;
    private String c;
    private String d;

    public BusStationItem() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    /**
     * The list is stored as given, not copied. a(null) needs a cast, since a(String), a(List) and
     * a(LatLonPoint) all accept null.
     */
    public void a(List<BusLineItem> aBusLineItems) {
        this.aBusLineItems = aBusLineItems;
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

    public void d(String d) {
        this.d = d;
    }
}
