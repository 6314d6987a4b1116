/*
 * Bundles one page of POI search output with the query and bound that produced it. It also holds
 * the server's suggested keywords and cities, the page size and a count. The constructor is
 * private, so create is the only way to build one. Every argument is stored as passed, lists
 * included, without copying or null checks.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a POI search's answer, with the keywords and cities the server suggests.
 */
public class PoiResult {
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private List<String> suggestionKeywords;
    private List<SuggestionCity> suggestionCities;
    private int pageSize;
    private int count;
    private ArrayList<PoiItem> pois;

    private PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, List<String> suggestionKeywords,
                      List<SuggestionCity> suggestionCities, int pageSize, int count, ArrayList<PoiItem> pois) {
        this.query = query;
        this.bound = bound;
        this.suggestionKeywords = suggestionKeywords;
        this.suggestionCities = suggestionCities;
        this.pageSize = pageSize;
        this.count = count;
        this.pois = pois;
    }

    public static PoiResult create(PoiSearch.Query query, PoiSearch.SearchBound bound, List<String> suggestionKeywords,
                                   List<SuggestionCity> suggestionCities, int pageSize, int count, ArrayList<PoiItem> pois) {
        return new PoiResult(query, bound, suggestionKeywords, suggestionCities, pageSize, count, pois);
    }
}
