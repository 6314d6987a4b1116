package com.amap.api.services.geocoder;

/**
 * The answer to a reverse geocode search: its query and the address found.
 */
public class e {
    private d query;
    private RegeocodeAddress address;

    public e(d query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }
}
