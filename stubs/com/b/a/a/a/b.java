// Stand-in for the string-hiding tool's runtime (outside code): returns its argument unchanged; it decodes nothing.
package com.b.a.a.a;

public final class b {
    private b() {
    }

    public static String a(String s) {
        return s;
    }
}
