/*
 * Holds one city a drive step passes: a District list and three strings, each set by its own
 * setter after empty construction. No getter reads them back.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * A city a drive step passes.
 */
public class RouteSearchCity {
    private List<District> aDistricts;
    private String a;
    private String b;
    private String c;

    public RouteSearchCity() {
    }

    public void a(List<District> aDistricts) {
        this.aDistricts = aDistricts;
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
}
