package com.amap.api.services.geocoder;

import java.util.List;

/**
 * The answer to a geocode search: its query and the addresses found.
 */
public class b {
    private a_2 query;
    private List<GeocodeAddress> addresses;

    public b(a_2 query, List<GeocodeAddress> addresses) {
        this.query = query;
        this.addresses = addresses;
    }
}
