/*
 * Holds one bus way, built empty and then filled by setters: a list of BusStep, a flag, a long and
 * four floats. The argument's type picks which a overload runs.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * One way by bus.
 */
public class BusPath {
    private List<BusStep> a;
    private boolean aFlag;
    private float aFloat;
    private long aLong;
    private float b;
    private float c;
    private float d;

    public BusPath() {
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here too.
     */
    public void a(List<BusStep> a) {
        this.a = a;
    }

    public void a(boolean aFlag) {
        this.aFlag = aFlag;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void a(long aLong) {
        this.aLong = aLong;
    }

    public void b(float b) {
        this.b = b;
    }

    public void c(float c) {
        this.c = c;
    }

    public void d(float d) {
        this.d = d;
    }
}
