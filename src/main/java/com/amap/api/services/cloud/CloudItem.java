/*
 * Holds a cloud table item. The constructor sets the core fields, and the overloaded setters a and
 * b fill in the rest.
 */
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An item of a cloud table: its id, point, title and snippet, its times, distance, images and custom fields.
 */
public class CloudItem {
    private String id;
    private LatLonPoint latLonPoint;
    private String title;
    private String snippet;
    private String a;
    private String b;
    /**
     * Stays -1 until a(int) is called, so -1 marks a distance that was never set.
     */
    private int distance = -1;
    private ArrayList<CloudImage> images;
    private HashMap<String, String> customFields;

    public CloudItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /**
     * The four a overloads differ only by parameter type. A call a(null) would not compile,
     * because it matches the String, ArrayList and HashMap forms at once.
     */
    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }

    public void a(int distance) {
        this.distance = distance;
    }

    public void a(ArrayList<CloudImage> images) {
        this.images = images;
    }

    public void a(HashMap<String, String> customFields) {
        this.customFields = customFields;
    }
}
