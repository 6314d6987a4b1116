/*
 * Serves as the front for POI search and sends each call to a PoiSearchProvider. The constructor
 * tries a dynamically loaded PoiSearchCore built with the context and query, and builds one
 * directly if that fails, so the provider holds the query from the start. The bound and listener
 * are passed on later. Query and SearchBound are value types with copy and comparison methods, and
 * both compare fields through the null-safe equal helper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.PoiSearchCore;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.interfaces.PoiSearchProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * POI search by keyword or category, in a city or a bound, or by a POI's id; results go to the listener on the
 * main thread.
 */
public class PoiSearch {
    private PoiSearchProvider poiProvider;

    /**
     * The query reaches the provider only here, and this class offers no way to change it
     * afterwards.
     */
    public PoiSearch(Context context, Query query) {
        try {
            this.poiProvider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "",
                    PoiSearchCore.class, new Class[]{Context.class, Query.class}, new Object[]{context, query});
        } catch (ServiceException e) {
            // The error is only printed, and the null check below then builds the provider
            // directly.
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (this.poiProvider == null) {
            this.poiProvider = new PoiSearchCore(context, query);
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        poiProvider.setOnPoiSearchListener(listener);
    }

    public void setBound(SearchBound bound) {
        poiProvider.setBound(bound);
    }

    /**
     * Blocks until the provider answers and passes any AMapException on to the caller.
     */
    public PoiResult searchPoi() throws AMapException {
        return poiProvider.searchPoi();
    }

    // the provider starts its asynchronous search under the name cancelSearch
    public void searchPoiAsync() {
        poiProvider.cancelSearch();
    }

    /**
     * This is the blocking form of a lookup by id: the poiId goes to the provider, and the item or
     * an AMapException comes back.
     */
    public PoiItem searchPoiDetail(String poiId) throws AMapException {
        return poiProvider.searchPoiDetail(poiId);
    }

    // the provider starts its asynchronous search by id under the name setPoiId
    public void searchPoiDetailAsync(String poiId) {
        poiProvider.setPoiId(poiId);
    }

    /**
     * Both callbacks are named a and differ by their first parameter, matching the two search
     * results: a PoiResult page or a single PoiItem. Each also receives an rCode.
     */
    public interface OnPoiSearchListener {
        void a(PoiResult result, int rCode);

        void a(PoiItem item, int rCode);
    }

    /**
     * What a POI search asks for: keyword, category and city, the page, and the sort.
     */
    public static class Query {
        private String queryString;
        private String category;
        private String city;
        /**
         * A new query starts at page 0 with 20 items a page, an empty filter, distance sort on,
         * extension off and no location.
         */
        private int pageNum = 0;
        private int pageSize = 20;
        private String filter = "";
        private boolean distanceSort = true;
        private boolean extension = false;
        private LatLonPoint location;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getFilter() {
            return filter;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        public boolean isExtension() {
            return extension;
        }

        public LatLonPoint getLocation() {
            return location;
        }

        /**
         * The strings and the location point are shared with the original, not cloned. Only the
         * field values are copied into a fresh Query.
         */
        public Query copy() {
            Query copy = new Query(queryString, category, city);
            copy.pageNum = pageNum;
            copy.pageSize = pageSize;
            copy.filter = filter;
            copy.distanceSort = distanceSort;
            copy.extension = extension;
            copy.location = location;
            return copy;
        }

        // the same search, whatever the page
        public boolean queryEquals(Query other) {
            // Because this uses equal, two null cities match but null and "" do not. Locations
            // match only if LatLonPoint.equals says so.
            return other != null && equal(queryString, other.queryString) && equal(category, other.category)
                    && equal(city, other.city) && pageSize == other.pageSize && equal(filter, other.filter)
                    && distanceSort == other.distanceSort && extension == other.extension
                    && equal(location, other.location);
        }
    }

    /**
     * Where a POI search looks: a circle around a centre, a rectangle or a polygon.
     */
    public static class SearchBound {
        /**
         * These are the values of shape. Each constructor sets the one that fits its arguments,
         * and equals compares them by content.
         */
        public static final String BOUND_SHAPE = "Bound";
        public static final String RECTANGLE_SHAPE = "Rectangle";
        public static final String POLYGON_SHAPE = "Polygon";

        private String shape;
        private LatLonPoint center;
        private int range;
        private boolean distanceLimit = true;
        private LatLonPoint lowerLeft;
        private LatLonPoint upperRight;
        private List<LatLonPoint> polygonPoints;

        /**
         * This is the circle form. The range is stored as given, with no check for zero or
         * negative values.
         */
        public SearchBound(LatLonPoint center, int range) {
            this.shape = BOUND_SHAPE;
            this.center = center;
            this.range = range;
        }

        public SearchBound(LatLonPoint lowerLeft, LatLonPoint upperRight) {
            this.shape = RECTANGLE_SHAPE;
            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
        }

        /**
         * The list is kept by reference, so points added to it later become part of this bound.
         * copy() gives a detached list.
         */
        public SearchBound(List<LatLonPoint> polygonPoints) {
            this.shape = POLYGON_SHAPE;
            this.polygonPoints = polygonPoints;
        }

        public String getShapeType() {
            return shape;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceLimit() {
            return distanceLimit;
        }

        public LatLonPoint getLowerLeft() {
            return lowerLeft;
        }

        public LatLonPoint getUpperRight() {
            return upperRight;
        }

        public List<LatLonPoint> getPolygonPoints() {
            return polygonPoints;
        }

        /**
         * Starts from the circle constructor, then overwrites shape and the other fields, so a
         * rectangle copies as Rectangle with its corners. The polygon list goes into a new
         * ArrayList, so adding a point to the copy leaves the original unchanged, though both
         * share the same LatLonPoint objects.
         */
        public SearchBound copy() {
            SearchBound copy = new SearchBound(center, range);
            copy.shape = shape;
            copy.distanceLimit = distanceLimit;
            copy.lowerLeft = lowerLeft;
            copy.upperRight = upperRight;
            copy.polygonPoints = polygonPoints == null ? null : new ArrayList<LatLonPoint>(polygonPoints);
            return copy;
        }

        /**
         * Compares every field, and compares polygon lists element by element in order. The same
         * points listed in another order are therefore not equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof SearchBound)) {
                return false;
            }
            SearchBound other = (SearchBound) obj;
            return equal(shape, other.shape) && equal(center, other.center) && range == other.range
                    && distanceLimit == other.distanceLimit && equal(lowerLeft, other.lowerLeft)
                    && equal(upperRight, other.upperRight) && equal(polygonPoints, other.polygonPoints);
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares, so equal bounds get equal hash
            // codes. range and distanceLimit are boxed into the array.
            return java.util.Arrays.hashCode(new Object[]{shape, center, range, distanceLimit, lowerLeft, upperRight, polygonPoints});
        }
    }

    /**
     * Two nulls are equal, and null never equals a non-null value. Otherwise the first value's
     * equals decides.
     */
    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
