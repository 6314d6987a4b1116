/*
 * Carries the parameters of a district search and lets a caller copy and compare them. A query
 * built with the empty constructor asks for one sub-district level, no boundary, and page 0 of 20
 * items. j() makes a fresh query with every field carried over, and a(other) matches two queries.
 */
package com.amap.api.services.district;

/**
 * What a district search asks for: the keyword, how many levels of sub-districts, whether to return the
 * boundary, and the page.
 */
public class DistrictSearchQuery {
    private String keywords;
    private int subDistrict = 1;
    private boolean showBoundary;
    private int pageNum = 0;
    private int pageSize = 20;

    public DistrictSearchQuery() {
    }

    public DistrictSearchQuery(String keywords, int subDistrict, boolean showBoundary) {
        this.keywords = keywords;
        this.subDistrict = subDistrict;
        this.showBoundary = showBoundary;
    }

    public boolean a() {
        return showBoundary;
    }

    public int b() {
        return pageNum;
    }

    public int c() {
        return pageSize;
    }

    public String d() {
        return keywords;
    }

    public int f() {
        return subDistrict;
    }

    /**
     * Blank keywords count as absent: "  ".trim() is "", so keywords of "  " or null both give
     * false.
     */
    public boolean i() {
        return keywords != null && !keywords.trim().equals("");
    }

    public DistrictSearchQuery j() {
        // The page fields are set by hand because the three-argument constructor leaves them at 0
        // and 20.
        DistrictSearchQuery copy = new DistrictSearchQuery(keywords, subDistrict, showBoundary);
        copy.pageNum = pageNum;
        copy.pageSize = pageSize;
        return copy;
    }

    // the same search, whatever the page
    public boolean a(DistrictSearchQuery other) {
        // Page 0 and page 3 of the keyword "park" match here. Keywords are compared so that two
        // nulls are equal, and a null other gives false.
        return other != null && (keywords == null ? other.keywords == null : keywords.equals(other.keywords))
                && subDistrict == other.subDistrict && showBoundary == other.showBoundary && pageSize == other.pageSize;
    }
}
