/*
 * Route search front end. The constructor picks a RouteSearchProvider, first from DynamicLoader.
 * If that throws ServiceException or gives null, it builds RouteSearchImpl directly. Every search
 * call is then handed unchanged to that provider. Each travel mode has a blocking method that
 * returns a result or throws AMapException, plus an Async twin that returns nothing. The nested
 * query classes carry a FromAndTo, and their copy methods give each copy its own FromAndTo object.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.RouteSearchImpl;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.interfaces.RouteSearchProvider;

import java.util.List;

/**
 * Route search by bus, car, foot or bike between two points; results go to the listener on the main thread.
 */
public class RouteSearch {
    /**
     * Set only in the constructor. Once the constructor returns it is non-null, because the
     * fallback fills any gap.
     */
    private RouteSearchProvider routeProvider;

    public RouteSearch(Context context) {
        try {
            // Asks DynamicLoader for a RouteSearchImpl instance, naming Context as its one
            // constructor parameter type and passing the given context as its value.
            this.routeProvider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "",
                    RouteSearchImpl.class, new Class[]{Context.class}, new Object[]{context});
        } catch (ServiceException e) {
            // The failure is only printed, and routeProvider stays null, so the check below builds
            // the bundled provider instead.
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (this.routeProvider == null) {
            this.routeProvider = new RouteSearchImpl(context);
        }
    }

    /**
     * Passes the listener on to the provider. This class keeps no reference to it.
     */
    public void setRouteSearchListener(a_2 listener) {
        routeProvider.setRouteSearchListener(listener);
    }

    /**
     * Blocks until the provider returns. Any AMapException from the provider passes through
     * unchanged.
     */
    public BusRouteResult calculateBusRoute(BusRouteQuery query) throws AMapException {
        return routeProvider.calculateBusRoute(query);
    }

    /**
     * Returns nothing here. Of the listener's overloads, only a(BusRouteResult, int) takes a bus
     * result.
     */
    public void calculateBusRouteAsync(BusRouteQuery query) {
        routeProvider.calculateBusRouteAsync(query);
    }

    /**
     * Blocking drive search. Like the bus case, it returns the provider's result or lets its
     * AMapException through.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        return routeProvider.calculateDriveRoute(query);
    }

    /**
     * Returns nothing here. The drive outcome belongs to a(DriveRouteResult, int) on the listener.
     */
    public void calculateDriveRouteAsync(DriveRouteQuery query) {
        routeProvider.calculateDriveRouteAsync(query);
    }

    /**
     * Blocking walk search, delegated the same way.
     */
    public WalkRouteResult calculateWalkRoute(WalkRouteQuery query) throws AMapException {
        return routeProvider.calculateWalkRoute(query);
    }

    /**
     * Returns nothing here. The walk outcome belongs to a(WalkRouteResult, int).
     */
    public void calculateWalkRouteAsync(WalkRouteQuery query) {
        routeProvider.calculateWalkRouteAsync(query);
    }

    /**
     * Blocking ride search, delegated the same way.
     */
    public RideRouteResult calculateRideRoute(RideRouteQuery query) throws AMapException {
        return routeProvider.calculateRideRoute(query);
    }

    /**
     * Returns nothing here. The ride outcome belongs to a(RideRouteResult, int).
     */
    public void calculateRideRouteAsync(RideRouteQuery query) {
        routeProvider.calculateRideRouteAsync(query);
    }

    /**
     * Receives the results of the asynchronous route searches.
     */
    public interface a_2 {
        /**
         * The four overloads differ only in the result type, so any implementation has to provide
         * all four, even if it uses just one travel mode.
         */
        void a(BusRouteResult result, int rCode);

        void a(DriveRouteResult result, int rCode);

        void a(WalkRouteResult result, int rCode);

        void a(RideRouteResult result, int rCode);
    }

    /**
     * Start and end of a route, with the POI ids and types that name them.
     */
    public static class FromAndTo {
        /**
         * from and to come only from the constructor. Every other field is copied as it stands by
         * copy().
         */
        private LatLonPoint from;
        private LatLonPoint to;
        private String startPoiId;
        private String destinationPoiId;
        private String originType;
        private String destinationType;
        private String plateProvince;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint a() {
            return from;
        }

        public LatLonPoint b() {
            return to;
        }

        public String c() {
            return startPoiId;
        }

        public String d() {
            return destinationPoiId;
        }

        public String e() {
            return originType;
        }

        public String f() {
            return destinationType;
        }

        public String g() {
            return plateProvince;
        }

        /**
         * Shallow copy: the new object has its own fields but shares the same two LatLonPoint
         * objects. A change made to a point through one object therefore shows in both. The
         * Strings are immutable, so sharing them has no such effect.
         */
        FromAndTo copy() {
            FromAndTo copy = new FromAndTo(from, to);
            copy.startPoiId = startPoiId;
            copy.destinationPoiId = destinationPoiId;
            copy.originType = originType;
            copy.destinationType = destinationType;
            copy.plateProvince = plateProvince;
            return copy;
        }
    }

    /**
     * A bus route search: the way, the mode, the city and whether night buses count.
     */
    public static class BusRouteQuery {
        /**
         * May be null. f() checks for null before copying it.
         */
        private FromAndTo fromAndTo;
        private int mode;
        private String city;
        private int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo a() {
            return fromAndTo;
        }

        public int b() {
            return mode;
        }

        public String c() {
            return city;
        }

        public int d() {
            return nightFlag;
        }

        /**
         * Builds a new query with a fresh FromAndTo from copy(), or null if there is none. mode
         * and nightFlag are primitives and city is an immutable String, so the copy cannot be
         * changed through them.
         */
        public BusRouteQuery f() {
            return new BusRouteQuery(fromAndTo == null ? null : fromAndTo.copy(), mode, city, nightFlag);
        }
    }

    /**
     * A drive route search: the way, the mode, points to pass, areas and a road to avoid.
     */
    public static class DriveRouteQuery {
        private FromAndTo fromAndTo;
        private int mode;
        /**
         * A null list and an empty list both count as no points for g().
         */
        private List<LatLonPoint> passedByPoints;
        private List<List<LatLonPoint>> avoidPolygons;
        private String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo a() {
            return fromAndTo;
        }

        public int b() {
            return mode;
        }

        public String e() {
            return avoidRoad;
        }

        /**
         * Formats the passed-by points through CloudUtil.formatPoints. Check g() first to learn
         * whether there are any.
         */
        public String f() {
            return CloudUtil.formatPoints(passedByPoints);
        }

        /**
         * True only for a non-null, non-empty list. For example, null gives false, an empty list
         * gives false and a one-point list gives true.
         */
        public boolean g() {
            return passedByPoints != null && !passedByPoints.isEmpty();
        }

        // the polygons, each as its points, one after the other
        public String h() {
            // One builder collects every polygon's formatted points in list order.
            StringBuilder polygons = new StringBuilder();
            // The list is iterated with no null check, so a null avoidPolygons throws
            // NullPointerException here. Call i() first.
            for (List<LatLonPoint> polygon : avoidPolygons) {
                // Length 0 means nothing has been written yet, so the first polygon gets no
                // leading '|'. With three polygons the output holds two separators:
                // first|second|third.
                if (polygons.length() > 0) {
                    polygons.append('|');
                }
                polygons.append(CloudUtil.formatPoints(polygon));
            }
            return polygons.toString();
        }

        /**
         * Guard for h(): true only when there is at least one polygon.
         */
        public boolean i() {
            return avoidPolygons != null && !avoidPolygons.isEmpty();
        }

        /**
         * True when CloudUtil.isEmpty judges avoidRoad not empty. e() returns the road itself.
         */
        public boolean j() {
            return !CloudUtil.isEmpty(avoidRoad);
        }

        /**
         * The new query gets a copied FromAndTo but shares the passed-by list and the polygon
         * list. Adding a point to either list therefore changes both queries.
         */
        public DriveRouteQuery k() {
            return new DriveRouteQuery(fromAndTo == null ? null : fromAndTo.copy(), mode, passedByPoints, avoidPolygons, avoidRoad);
        }
    }

    /**
     * A walk route search: the way.
     */
    public static class WalkRouteQuery {
        private FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo a() {
            return fromAndTo;
        }

        /**
         * Copies through FromAndTo.copy(): the endpoint strings belong to the new FromAndTo, the
         * two points are shared, and a null FromAndTo stays null.
         */
        public WalkRouteQuery c() {
            return new WalkRouteQuery(fromAndTo == null ? null : fromAndTo.copy());
        }
    }

    /**
     * A ride route search: the way.
     */
    public static class RideRouteQuery {
        private FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo a() {
            return fromAndTo;
        }

        /**
         * Same copy as the walk query: a null FromAndTo stays null and the two points are shared.
         */
        public RideRouteQuery c() {
            return new RideRouteQuery(fromAndTo == null ? null : fromAndTo.copy());
        }
    }
}
