package com.amap.api.services.route;

/**
 * A train of a railway step.
 */
public class Railway {
    private String a;
    private String b;

    public Railway() {
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }
}
