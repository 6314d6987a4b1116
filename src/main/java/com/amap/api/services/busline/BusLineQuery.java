/*
 * Describes one bus line search: the text, whether it names a line's id or name, the city, and
 * paging fixed at a page size of 20 starting from page 0.
 */
package com.amap.api.services.busline;

/**
 * What a bus line search asks for: a line's id or name, the city, and the page.
 */
public class BusLineQuery {
    private String queryString;
    private SearchType searchType;
    private String city;
    private int pageSize = 20;
    private int pageNumber = 0;

    public BusLineQuery(String queryString, SearchType searchType, String city) {
        this.queryString = queryString;
        this.searchType = searchType;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getCity() {
        return city;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    // the same search, whatever the page
    public boolean a(BusLineQuery other) {
        // The page number is left out, so queries differing only in page match; for example, page
        // 0 and page 3 of the same search give true. queryString must be non-null on this query,
        // while city may be null on both.
        return other != null && queryString.equals(other.queryString) && searchType == other.searchType
                && (city == null ? other.city == null : city.equals(other.city)) && pageSize == other.pageSize;
    }

    /**
     * The copy carries the page fields as well as the constructor's three.
     */
    public BusLineQuery f() {
        BusLineQuery copy = new BusLineQuery(queryString, searchType, city);
        copy.pageSize = pageSize;
        copy.pageNumber = pageNumber;
        return copy;
    }

    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }
}
