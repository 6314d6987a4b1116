package com.amap.api.services.route;

/**
 * A district a drive step passes.
 */
public class District {
    private String a;
    private String b;

    public District() {
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }
}
