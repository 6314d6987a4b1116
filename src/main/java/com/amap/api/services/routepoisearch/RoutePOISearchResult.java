package com.amap.api.services.routepoisearch;

import java.util.ArrayList;

/**
 * The POIs a route POI search found, with its query.
 */
public class RoutePOISearchResult {
    private ArrayList<RoutePOIItem> routePoiItems;
    private RoutePoiSearchQuery query;

    public RoutePOISearchResult(ArrayList<RoutePOIItem> routePoiItems, RoutePoiSearchQuery query) {
        this.routePoiItems = routePoiItems;
        this.query = query;
    }
}
