/*
 * Holds the railway part of a bus step: a station list, two single stations, a Railway list, a
 * RailwaySpace list, five strings and a float. Everything is written through the setters a to e,
 * overloaded by argument type, and no getter reads it back.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * The railway part of a bus step.
 */
public class RouteRailwayItem {
    private List<RailwayStationItem> aRailwayStationItems;
    private RailwayStationItem aRailwayStationItem;
    private String a;
    private float aFloat;
    private List<Railway> bRailways;
    private RailwayStationItem bRailwayStationItem;
    private String b;
    private List<RailwaySpace> cRailwaySpaces;
    private String c;
    private String d;
    private String e;

    public RouteRailwayItem() {
    }

    /**
     * a(List) fills the station list and a(RailwayStationItem) fills a single station. The
     * argument's static type picks which one runs.
     */
    public void a(List<RailwayStationItem> aRailwayStationItems) {
        this.aRailwayStationItems = aRailwayStationItems;
    }

    public void a(RailwayStationItem aRailwayStationItem) {
        this.aRailwayStationItem = aRailwayStationItem;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void b(List<Railway> bRailways) {
        this.bRailways = bRailways;
    }

    public void b(RailwayStationItem bRailwayStationItem) {
        this.bRailwayStationItem = bRailwayStationItem;
    }

    public void b(String b) {
        this.b = b;
    }

    public void c(List<RailwaySpace> cRailwaySpaces) {
        this.cRailwaySpaces = cRailwaySpaces;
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
