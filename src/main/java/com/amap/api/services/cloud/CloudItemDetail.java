package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

/**
 * A cloud table item found by its id.
 */
public class CloudItemDetail extends CloudItem {
    public CloudItemDetail(String id, LatLonPoint latLonPoint, String title, String snippet) {
        super(id, latLonPoint, title, snippet);
    }
}
