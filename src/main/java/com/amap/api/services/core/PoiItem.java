/*
 * Holds a point of interest. The constructor sets the id, point, title and snippet; the overloaded
 * setters a and b, and the one-letter setters c to p, fill in the other fields. The getters h, j,
 * k and l read back the constructor values.
 */
package com.amap.api.services.core;

import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.SubPoiItem;
import java.util.List;

/**
 * A point of interest.
 */
public class PoiItem {
    private String poiId;
    private LatLonPoint latLonPoint;
    private String title;
    private String snippet;
    private IndoorData aIndoorData;
    private LatLonPoint aPoint;
    private List<SubPoiItem> aSubPoiItems;
    private PoiItemExtension aPoiItemExtension;
    private String a;
    private boolean aFlag;
    private int aInt;
    private LatLonPoint bPoint;
    private List<Photo> bPhotos;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;
    private String k;
    private String l;
    private String m;
    private String n;
    private String o;
    private String p;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public void a(IndoorData aIndoorData) {
        this.aIndoorData = aIndoorData;
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(List<SubPoiItem> aSubPoiItems) {
        this.aSubPoiItems = aSubPoiItems;
    }

    public void a(PoiItemExtension aPoiItemExtension) {
        this.aPoiItemExtension = aPoiItemExtension;
    }

    /**
     * The a and b overloads differ only by parameter type. A call a(null) would not compile,
     * because it matches every reference-typed a overload at once.
     */
    public void a(String a) {
        this.a = a;
    }

    public void a(boolean aFlag) {
        this.aFlag = aFlag;
    }

    public void a(int aInt) {
        this.aInt = aInt;
    }

    public void b(LatLonPoint bPoint) {
        this.bPoint = bPoint;
    }

    public void b(List<Photo> bPhotos) {
        this.bPhotos = bPhotos;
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

    public void e(String e) {
        this.e = e;
    }

    public void f(String f) {
        this.f = f;
    }

    public void g(String g) {
        this.g = g;
    }

    /**
     * Writes field h. It shares its name with h(), which returns poiId, not this field. j(String)
     * and j(), k(String) and k(), and l(String) and l() likewise touch different fields.
     */
    public void h(String h) {
        this.h = h;
    }

    public void i(String i) {
        this.i = i;
    }

    public void j(String j) {
        this.j = j;
    }

    public void k(String k) {
        this.k = k;
    }

    public void l(String l) {
        this.l = l;
    }

    public void m(String m) {
        this.m = m;
    }

    public void n(String n) {
        this.n = n;
    }

    public void o(String o) {
        this.o = o;
    }

    public void p(String p) {
        this.p = p;
    }

    /**
     * Returns the id given to the constructor. No setter changes it, and the same holds for j, k
     * and l.
     */
    public String h() {
        return poiId;
    }

    public String j() {
        return title;
    }

    public String k() {
        return snippet;
    }

    public LatLonPoint l() {
        return latLonPoint;
    }
}
