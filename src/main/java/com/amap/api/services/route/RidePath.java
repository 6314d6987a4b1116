/*
 * Holds one bike way: a RideStep list, a long and a float, each set by its own setter after empty
 * construction.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * One way by bike.
 */
public class RidePath {
    private List<RideStep> a;
    private long aLong;
    private float d;

    public RidePath() {
    }

    public void a(List<RideStep> a) {
        this.a = a;
    }

    public void a(long aLong) {
        this.aLong = aLong;
    }

    public void d(float d) {
        this.d = d;
    }
}
