/*
 * Holds one district's data, filled in only through setters: a point, a list of child DistrictItem
 * objects, a string array and four strings. Each setter stores its argument as given, with no copy
 * and no null check.
 */
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * A district and its sub-districts.
 */
public class DistrictItem {
    private LatLonPoint aPoint;
    /**
     * Children have the same type, so districts can nest to any depth. The list is kept by
     * reference, so later changes the caller makes to it show up here.
     */
    private List<DistrictItem> aDistrictItems;
    private String a;
    private String[] aArray;
    private String b;
    private String c;
    private String d;

    public DistrictItem() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(List<DistrictItem> aDistrictItems) {
        this.aDistrictItems = aDistrictItems;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(String[] aArray) {
        this.aArray = aArray;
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
