/*
 * Holds six strings, each set by the method of the same letter, a to f. Values are stored as
 * given, null or empty included, and there is no getter.
 */
package com.amap.api.services.traffic;

/**
 * The overall traffic on the searched roads.
 */
public class TrafficStatusEvaluation {
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;

    public TrafficStatusEvaluation() {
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

    public void d(String d) {
        this.d = d;
    }

    public void e(String e) {
        this.e = e;
    }

    public void f(String f) {
        this.f = f;
    }
}
