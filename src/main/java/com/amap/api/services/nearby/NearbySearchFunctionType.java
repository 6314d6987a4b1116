package com.amap.api.services.nearby;

/**
 * How a nearby search measures distance: in a straight line or by driving.
 */
public enum NearbySearchFunctionType {
    DISTANCE_SEARCH,
    DRIVING_DISTANCE_SEARCH
}
