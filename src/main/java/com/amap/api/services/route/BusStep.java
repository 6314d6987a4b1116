/*
 * Holds one step of a bus way. Setters store two Doorway values, the bus line list, a walk, a
 * railway part and a taxi item. The getters a, c, f and g return the walk, the line list, the
 * railway part and the taxi item. Any part the caller never sets stays null.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * One step of a bus way: walk, bus lines, railway or taxi.
 */
public class BusStep {
    private Doorway a;
    private List<RouteBusLineItem> aRouteBusLineItems;
    private RouteBusWalkItem aRouteBusWalkItem;
    private RouteRailwayItem aRouteRailwayItem;
    private TaxiItem aTaxiItem;
    private Doorway b;

    public BusStep() {
    }

    public void a(Doorway a) {
        this.a = a;
    }

    public void a(List<RouteBusLineItem> aRouteBusLineItems) {
        this.aRouteBusLineItems = aRouteBusLineItems;
    }

    public void a(RouteBusWalkItem aRouteBusWalkItem) {
        this.aRouteBusWalkItem = aRouteBusWalkItem;
    }

    public void a(RouteRailwayItem aRouteRailwayItem) {
        this.aRouteRailwayItem = aRouteRailwayItem;
    }

    public void a(TaxiItem aTaxiItem) {
        this.aTaxiItem = aTaxiItem;
    }

    public void b(Doorway b) {
        this.b = b;
    }

    /**
     * Returns null if a(RouteBusWalkItem) was never called.
     */
    public RouteBusWalkItem a() {
        return aRouteBusWalkItem;
    }

    public List<RouteBusLineItem> c() {
        return aRouteBusLineItems;
    }

    public RouteRailwayItem f() {
        return aRouteRailwayItem;
    }

    public TaxiItem g() {
        return aTaxiItem;
    }
}
