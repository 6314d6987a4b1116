/*
 * Holds one car way, built empty and then filled field by field: a list of DriveStep, a string,
 * two ints, a long and three floats. The setters a and b are overloaded, so the static type of the
 * argument decides which field is written; for example, a(5L) sets aLong while a(5) sets aInt.
 */
package com.amap.api.services.route;

import java.util.List;

/**
 * One way by car.
 */
public class DrivePath {
    private List<DriveStep> aDriveSteps;
    private String a;
    private float aFloat;
    private int aInt;
    private long aLong;
    private float b;
    private int bInt;
    private float d;

    public DrivePath() {
    }

    public void a(List<DriveStep> aDriveSteps) {
        this.aDriveSteps = aDriveSteps;
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void a(int aInt) {
        this.aInt = aInt;
    }

    public void a(long aLong) {
        this.aLong = aLong;
    }

    public void b(float b) {
        this.b = b;
    }

    public void b(int bInt) {
        this.bInt = bInt;
    }

    public void d(float d) {
        this.d = d;
    }
}
