package com.amap.api.services.cache;

import com.amap.api.services.poisearch.PoiSearch;

/**
 * The query and bound a POI search request is built from.
 */
public class PoiSearchParams {
    public PoiSearch.Query query;
    public PoiSearch.SearchBound bound;

    public PoiSearchParams(PoiSearch.Query query, PoiSearch.SearchBound bound) {
        this.query = query;
        this.bound = bound;
    }
}
