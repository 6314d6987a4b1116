/*
 * Declares what a route-search implementation must offer for four modes: walking, bus, driving and
 * riding. Each mode pairs a blocking method, which returns its result type or throws
 * AMapException, with an Async method that returns void. The listener given to
 * setRouteSearchListener is the only way this interface offers for results of the Async calls to
 * come back.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public interface RouteSearchProvider {
    void setRouteSearchListener(RouteSearch.a_2 listener);

    WalkRouteResult calculateWalkRoute(RouteSearch.WalkRouteQuery query) throws AMapException;

    void calculateWalkRouteAsync(RouteSearch.WalkRouteQuery query);

    BusRouteResult calculateBusRoute(RouteSearch.BusRouteQuery query) throws AMapException;

    void calculateBusRouteAsync(RouteSearch.BusRouteQuery query);

    DriveRouteResult calculateDriveRoute(RouteSearch.DriveRouteQuery query) throws AMapException;

    void calculateDriveRouteAsync(RouteSearch.DriveRouteQuery query);

    RideRouteResult calculateRideRoute(RouteSearch.RideRouteQuery query) throws AMapException;

    void calculateRideRouteAsync(RouteSearch.RideRouteQuery query);
}
