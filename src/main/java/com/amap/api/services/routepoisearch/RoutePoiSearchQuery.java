/*
 * Describes a route either by a start/end pair or by a point list; the constructor used fixes the
 * form and leaves the other one null. No setter exists, so the fields stay as constructed. copy
 * rebuilds the query through the same constructor, choosing it by whether points is null, then
 * carries keyword over.
 */
package com.amap.api.services.routepoisearch;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * What a route POI search asks for: the kind of POI and the route, by its start and end within a radius or by its
 * points.
 */
public class RoutePoiSearchQuery {
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private List<LatLonPoint> points;
    private RoutePOISearch.RoutePOISearchType poiType;
    private int radius;
    /**
     * Starts as an empty string and has no setter. The only write is in copy, which passes the
     * value to the new instance.
     */
    private String keyword = "";

    public RoutePoiSearchQuery(LatLonPoint startPoint, LatLonPoint endPoint, RoutePOISearch.RoutePOISearchType poiType, int radius) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.poiType = poiType;
        this.radius = radius;
    }

    /**
     * Leaves startPoint and endPoint null. A non-null points is what later steers copy back to
     * this constructor.
     */
    public RoutePoiSearchQuery(List<LatLonPoint> points, RoutePOISearch.RoutePOISearchType poiType, int radius) {
        this.points = points;
        this.poiType = poiType;
        this.radius = radius;
    }

    public LatLonPoint getStartPoint() {
        return startPoint;
    }

    public LatLonPoint getEndPoint() {
        return endPoint;
    }

    public List<LatLonPoint> getPoints() {
        return points;
    }

    public RoutePOISearch.RoutePOISearchType getPoiType() {
        return poiType;
    }

    public int getRadius() {
        return radius;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Example: a query built from a list of three points copies to a point-list query with the
     * same type, radius and keyword. The list object itself is shared, not cloned.
     */
    public RoutePoiSearchQuery copy() {
        RoutePoiSearchQuery copy = points == null
                ? new RoutePoiSearchQuery(startPoint, endPoint, poiType, radius)
                : new RoutePoiSearchQuery(points, poiType, radius);
        copy.keyword = keyword;
        return copy;
    }
}
