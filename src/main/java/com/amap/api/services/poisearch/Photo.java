/*
 * Plain holder for a POI photo: two strings, each stored as given by its setter.
 */
package com.amap.api.services.poisearch;

/**
 * A photo of a POI.
 */
public class Photo {
    private String a;
    private String b;

    public Photo() {
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }
}
