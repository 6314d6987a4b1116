/*
 * Holds a POI found inside another one. Its id, location, title and sub-name are fixed by the
 * constructor, and three more values are filled in later by the setters a, c and e.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

/**
 * A POI inside another POI.
 */
public class SubPoiItem {
    private String poiId;
    private LatLonPoint latLonPoint;
    private String title;
    private String subName;
    /**
     * Stays 0 until a(int) is called.
     */
    private int a;
    private String c;
    private String e;

    public SubPoiItem(String poiId, LatLonPoint latLonPoint, String title, String subName) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.subName = subName;
    }

    public void a(int a) {
        this.a = a;
    }

    public void c(String c) {
        this.c = c;
    }

    public void e(String e) {
        this.e = e;
    }
}
