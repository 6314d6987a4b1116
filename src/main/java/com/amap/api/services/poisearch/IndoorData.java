package com.amap.api.services.poisearch;

/**
 * Where a POI lies indoors: building, floor and floor name.
 */
public class IndoorData {
    private String poiId;
    private int floor;
    private String floorName;

    public IndoorData(String poiId, int floor, String floorName) {
        this.poiId = poiId;
        this.floor = floor;
        this.floorName = floorName;
    }
}
