/*
 * One page of bus station results, built only through create, which works out the total page count
 * that a() then reports.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a bus station search's answer, with the keywords and cities the server suggests.
 */
public class BusStationResultFactory {
    private StationQuery query;
    private int pageCount;
    private List<SuggestionCity> suggestionCities;
    private List<String> suggestionKeywords;
    private ArrayList<BusStationItem> items;

    private BusStationResultFactory(StationQuery query, int count, List<SuggestionCity> suggestionCities,
                                  List<String> suggestionKeywords, ArrayList<BusStationItem> items) {
        this.query = query;
        // Ceiling division of the total count by the page size: 21 results at 20 a page gives (21
        // + 19) / 20 = 2, and exactly 20 gives 1. A page size of zero would throw
        // ArithmeticException.
        this.pageCount = (count + query.getPageSize() - 1) / query.getPageSize();
        this.suggestionCities = suggestionCities;
        this.suggestionKeywords = suggestionKeywords;
        this.items = items;
    }

    public static BusStationResultFactory create(StationQuery query, int count, List<SuggestionCity> suggestionCities,
                                              List<String> suggestionKeywords, ArrayList<BusStationItem> items) {
        return new BusStationResultFactory(query, count, suggestionCities, suggestionKeywords, items);
    }

    public int a() {
        // The page count is fixed when the object is built and is not recomputed.
        return pageCount;
    }
}
