package com.amap.api.services.nearby;

import java.util.List;

/**
 * The users a nearby search found.
 */
public class NearbySearchResult {
    private List<NearbyInfo> nearbyInfoList;

    public void a(List<NearbyInfo> nearbyInfoList) {
        this.nearbyInfoList = nearbyInfoList;
    }
}
