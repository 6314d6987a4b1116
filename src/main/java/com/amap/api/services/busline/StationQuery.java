package com.amap.api.services.busline;

/**
 * What a bus station search asks for: the station's name, the city, and the page.
 */
public class StationQuery {
    private String queryString;
    private String city;
    private int pageSize = 20;
    private int pageNumber = 0;

    public StationQuery(String queryString, String city) {
        this.queryString = queryString;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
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
    public boolean a(StationQuery other) {
        return other != null && queryString.equals(other.queryString)
                && (city == null ? other.city == null : city.equals(other.city)) && pageSize == other.pageSize;
    }

    public StationQuery e() {
        StationQuery copy = new StationQuery(queryString, city);
        copy.pageSize = pageSize;
        copy.pageNumber = pageNumber;
        return copy;
    }
}
