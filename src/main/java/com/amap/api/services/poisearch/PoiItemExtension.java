package com.amap.api.services.poisearch;

/**
 * The extra data of a POI: opening time and rating.
 */
public class PoiItemExtension {
    private String openTime;
    private String rating;

    public PoiItemExtension(String openTime, String rating) {
        this.openTime = openTime;
        this.rating = rating;
    }
}
