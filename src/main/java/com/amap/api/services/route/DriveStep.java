/*
 * Holds one drive step, built empty and then filled by the setters a through f, each overloaded by
 * argument type. It takes a point list, a RouteSearchCity list, a TMC list, six strings and four
 * floats. There are no getters, so the values only collect here.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * One step of a drive.
 */
public class DriveStep {
    private List<LatLonPoint> aLatLonPoints;
    private String a;
    private float aFloat;
    private List<RouteSearchCity> bRouteSearchCitys;
    private String b;
    private float bFloat;
    private List<TMC> cTMCs;
    private String c;
    private float cFloat;
    private String d;
    private float dFloat;
    private String e;
    private String f;

    public DriveStep() {
    }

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
     * Setter b with a List fills the city list, not the string b. Java picks the overload from the
     * argument's static type.
     */
    public void b(List<RouteSearchCity> bRouteSearchCitys) {
        this.bRouteSearchCitys = bRouteSearchCitys;
    }

    public void b(String b) {
        this.b = b;
    }

    public void b(float bFloat) {
        this.bFloat = bFloat;
    }

    /**
     * Same overloading pattern: c(List) fills the TMC list, c(String) fills c and c(float) fills
     * cFloat.
     */
    public void c(List<TMC> cTMCs) {
        this.cTMCs = cTMCs;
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

    public void d(float dFloat) {
        this.dFloat = dFloat;
    }

    public void e(String e) {
        this.e = e;
    }

    public void f(String f) {
        this.f = f;
    }
}
