/*
 * One page of bus line results, built only through create, which also works out how many pages the
 * whole answer has.
 */
package com.amap.api.services.busline;

import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a bus line search's answer, with the keywords and cities the server suggests.
 */
public class BusLineResultFactory {
    private BusLineQuery query;
    private int pageCount;
    private List<SuggestionCity> suggestionCities;
    private List<String> suggestionKeywords;
    private ArrayList<BusLineItem> items;

    private BusLineResultFactory(BusLineQuery query, int count, List<SuggestionCity> suggestionCities,
                                  List<String> suggestionKeywords, ArrayList<BusLineItem> items) {
        this.query = query;
        // Ceiling division of the total count by the page size: 45 results at 20 a page gives (45
        // + 19) / 20 = 3, 40 gives 2, and 0 gives 0. The page size must be positive.
        this.pageCount = (count + query.getPageSize() - 1) / query.getPageSize();
        this.suggestionCities = suggestionCities;
        this.suggestionKeywords = suggestionKeywords;
        // The lists are kept as passed, without copying.
        this.items = items;
    }

    public static BusLineResultFactory create(BusLineQuery query, int count, List<SuggestionCity> suggestionCities,
                                              List<String> suggestionKeywords, ArrayList<BusLineItem> items) {
        return new BusLineResultFactory(query, count, suggestionCities, suggestionKeywords, items);
    }
}
