/*
 * Holds the walk of a bus step. Two points, a WalkStep list, a long and a float are set after
 * empty construction. c() reads back the list and g() reads back the float.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The walk of a bus step.
 */
public class RouteBusWalkItem {
    private LatLonPoint a;
    private List<WalkStep> aWalkSteps;
    private long aLong;
    private LatLonPoint b;
    private float d;

    public RouteBusWalkItem() {
    }

    public void a(LatLonPoint a) {
        this.a = a;
    }

    public void a(List<WalkStep> aWalkSteps) {
        this.aWalkSteps = aWalkSteps;
    }

    public void a(long aLong) {
        this.aLong = aLong;
    }

    public void b(LatLonPoint b) {
        this.b = b;
    }

    public void d(float d) {
        this.d = d;
    }

    public List<WalkStep> c() {
        return aWalkSteps;
    }

    /**
     * Returns the value passed to d(float), or 0.0 if it was never set.
     */
    public float g() {
        return d;
    }
}
