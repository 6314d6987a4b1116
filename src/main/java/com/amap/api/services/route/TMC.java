/*
 * Stores traffic data for a part of a drive step through three overloads of a, chosen by argument
 * type: a point list, a string or an int. The class has no method that reads these values back.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The traffic on a part of a drive step.
 */
public class TMC {
    private List<LatLonPoint> aLatLonPoints;
    private String a;
    private int aInt;

    public TMC() {
    }

    public void a(List<LatLonPoint> aLatLonPoints) {
        this.aLatLonPoints = aLatLonPoints;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(int aInt) {
        this.aInt = aInt;
    }
}
