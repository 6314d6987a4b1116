/*
 * Stores a walk's step list with a(List), a long with a(long) and a float with d(float),
 * unchecked. The list is kept by reference, not copied.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * One way on foot.
 */
public class WalkPath {
    private List<WalkStep> a;
    private long aLong;
    private float d;

    public WalkPath() {
    }

    public void a(List<WalkStep> a) {
        this.a = a;
    }

    public void a(long aLong) {
        this.aLong = aLong;
    }

    public void d(float d) {
        this.d = d;
    }
}
