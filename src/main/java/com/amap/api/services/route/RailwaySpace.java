package com.amap.api.services.route;

/**
 * A class of seats on a train, with its price.
 */
public class RailwaySpace {
    private String code;
    private float cost;

    public RailwaySpace(String code, float cost) {
        this.code = code;
        this.cost = cost;
    }
}
