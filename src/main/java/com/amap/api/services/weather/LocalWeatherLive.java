/*
 * Holds nine strings, a to i, each set by the method of the same letter. Only b, d and e have
 * getters; they share their setter's name, take no parameter, and return whatever was stored, or
 * null if the setter was never called.
 */
package com.amap.api.services.weather;

/**
 * The live weather of a city, as its fields come from the server.
 */
public class LocalWeatherLive {
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;

    public LocalWeatherLive() {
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

    public void g(String g) {
        this.g = g;
    }

    public void h(String h) {
        this.h = h;
    }

    public void i(String i) {
        this.i = i;
    }

    public String b() {
        return b;
    }

    public String d() {
        return d;
    }

    public String e() {
        return e;
    }
}
