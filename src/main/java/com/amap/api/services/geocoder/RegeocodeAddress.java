/*
 * Gathers the whole answer to a reverse geocode search into one object. It holds lists of roads,
 * POIs, crossroads, business areas and areas of interest, a street number, and ten strings. Every
 * setter stores its argument as given, and lists are kept by reference, so later changes the
 * caller makes to a list show through here.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;
import java.util.List;

/**
 * The address found for a point by a reverse geocode search.
 */
public class RegeocodeAddress {
    private List<RegeocodeRoad> aRegeocodeRoads;
    private StreetNumber aStreetNumber;
    private String a;
    private List<PoiItem> bPoiItems;
    private String b;
    private List<Crossroad> cCrossroads;
    private String c;
    private List<BusinessArea> dBusinessAreas;
    private String d;
    private List<AoiItem> eAoiItems;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;

    public RegeocodeAddress() {
    }

    /**
     * Each list setter shares its letter with a string setter and differs only by parameter type.
     * So a(list) and a("x") fill different fields, and a plain a(null) does not compile until the
     * null is cast to pick one overload.
     */
    public void a(List<RegeocodeRoad> aRegeocodeRoads) {
        this.aRegeocodeRoads = aRegeocodeRoads;
    }

    public void a(StreetNumber aStreetNumber) {
        this.aStreetNumber = aStreetNumber;
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(List<PoiItem> bPoiItems) {
        this.bPoiItems = bPoiItems;
    }

    public void b(String b) {
        this.b = b;
    }

    public void c(List<Crossroad> cCrossroads) {
        this.cCrossroads = cCrossroads;
    }

    public void c(String c) {
        this.c = c;
    }

    public void d(List<BusinessArea> dBusinessAreas) {
        this.dBusinessAreas = dBusinessAreas;
    }

    public void d(String d) {
        this.d = d;
    }

    public void e(List<AoiItem> eAoiItems) {
        this.eAoiItems = eAoiItems;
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

    public void h(String h) {
        this.h = h;
    }

    public void i(String i) {
        this.i = i;
    }

    public void j(String j) {
        this.j = j;
    }

    /**
     * Only b, c and d have getters here. Each returns its stored string, or null if its setter was
     * never called.
     */
    public String b() {
        return b;
    }

    public String c() {
        return c;
    }

    public String d() {
        return d;
    }
}
