/*
 * Computes walk, bus, drive and ride routes. Each calculate...Route method first calls
 * ConfigManager.getInstance with the context, then checks that the query and both ends of its
 * FromAndTo are non-null. It then builds the query to send with that query's own c(), f() or k()
 * method, runs the matching request with it, attaches it to any non-null result and returns the
 * result. On AMapException it logs through CloudUtil.logError and rethrows. Each ...Async method
 * runs the synchronous call on a new thread and always sends one Message to the handler, carrying
 * the listener, arg1 1, a what code from 100 to 103, and a Bundle with the result code and the
 * result.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.RouteSearchProvider;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.RideRouteQuery;
import com.amap.api.services.route.RouteSearch.WalkRouteQuery;
import com.amap.api.services.route.WalkRouteResult;
import com.common.text.util.crypto.StringDecryptor;

public class RouteSearchImpl implements RouteSearchProvider {
    private Context context;
    /**
     * Set through setRouteSearchListener and read by workers only when they send, so it may still
     * be null then.
     */
    private RouteSearch.a_2 listener;
    /**
     * Taken once in the constructor; every async result is sent through it.
     */
    private Handler handler;

    public RouteSearchImpl(Context context) {
        // Keeps only the application context, so an instance does not hold on to the Context it
        // was given.
        this.context = context.getApplicationContext();
        handler = ResultDispatchHandler.getInstance();
    }

    @Override
    public void setRouteSearchListener(RouteSearch.a_2 routeSearchListener) {
        listener = routeSearchListener;
    }

    /**
     * Runs on the caller's thread and blocks until WalkRouteRequest returns.
     */
    @Override
    public WalkRouteResult calculateWalkRoute(final WalkRouteQuery walkRouteQuery) throws AMapException {
        try {
            // The returned instance is not kept; this call happens before validation, even for a
            // null query.
            ConfigManager.getInstance(context);
            if (walkRouteQuery == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            // A query whose start or end is missing fails here, before any request is built.
            if (!isValidFromAndTo(walkRouteQuery.a())) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            // The same object is both sent and attached to the result, so the result reports the
            // query that was actually used.
            WalkRouteQuery cloneQuery = walkRouteQuery.c();
            WalkRouteResult routeResult = (WalkRouteResult) new WalkRouteRequest(context, cloneQuery).execute();
            if (routeResult != null) {
                routeResult.a(cloneQuery);
            }
            return routeResult;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    /**
     * No listener check here: a message is sent even when no listener is set.
     */
    @Override
    public void calculateWalkRouteAsync(final WalkRouteQuery walkRouteQuery) {
        try {
            new Thread() {
                @Override
                public void run() {
                    // The route kinds are told apart by what: 100 bus, 101 drive, 102 walk, 103
                    // ride; arg1 is 1 for all of them.
                    int what = 102;
                    Message msg = ResultDispatchHandler.getInstance().obtainMessage();
                    msg.what = what;
                    msg.arg1 = 1;
                    Bundle data = new Bundle();
                    // Stays null on failure, so the Bundle then holds a null result next to the
                    // error code.
                    WalkRouteResult result = null;
                    try {
                        result = calculateWalkRoute(walkRouteQuery);
                        int rCode = AMapException.CODE_OK;
                        data.putInt(StringDecryptor.decrypt(""), rCode);
                    } catch (AMapException e) {
                        int rCode = e.getErrorCode();
                        data.putInt(StringDecryptor.decrypt(""), rCode);
                        // This return does not skip finally, so a failed query still sends a
                        // message, with its error code and a null result.
                        return;
                    } finally {
                        // The listener is read here, at send time, not when the thread started.
                        msg.obj = listener;
                        data.putParcelable(StringDecryptor.decrypt(""), result);
                        msg.setData(data);
                        RouteSearchImpl.this.handler.sendMessage(msg);
                    }

                }
            }.start();
        } catch (Throwable e) {
            // Reached only if the thread cannot be created or started; the error is logged, not
            // rethrown, and no callback follows.
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Same steps as calculateWalkRoute, but uses the query's f() and a BusRouteRequest.
     */
    @Override
    public BusRouteResult calculateBusRoute(final BusRouteQuery busRouteQuery) throws AMapException {
        try {
            ConfigManager.getInstance(context);
            if (busRouteQuery == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            if (!isValidFromAndTo(busRouteQuery.a())) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            BusRouteQuery cloneQuery = busRouteQuery.f();
            BusRouteResult result = (BusRouteResult) new BusRouteRequest(context, cloneQuery).execute();
            if (result != null) {
                result.a(cloneQuery);
            }
            return result;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    /**
     * Same flow as calculateWalkRouteAsync with what 100.
     */
    @Override
    public void calculateBusRouteAsync(final BusRouteQuery busRouteQuery) {
        try {
            new Thread() {
                @Override
                public void run() {
                    Message msg = ResultDispatchHandler.getInstance().obtainMessage();
                    int what = 100;
                    msg.what = what;
                    msg.arg1 = 1;
                    Bundle data = new Bundle();
                    BusRouteResult result = null;
                    try {
                        result = calculateBusRoute(busRouteQuery);
                        int code = AMapException.CODE_OK;
                        data.putInt(StringDecryptor.decrypt(""), code);
                    } catch (AMapException e) {
                        int code = e.getErrorCode();
                        data.putInt(StringDecryptor.decrypt(""), code);
                        return;
                    } finally {
                        msg.obj = listener;
                        data.putParcelable(StringDecryptor.decrypt(""), result);
                        msg.setData(data);
                        RouteSearchImpl.this.handler.sendMessage(msg);
                    }
                }
            }.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }


    /**
     * Same steps as calculateWalkRoute, but uses the query's k() and a DriveRouteRequest.
     */
    @Override
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery driveRouteQuery) throws AMapException {
        try {
            ConfigManager.getInstance(context);
            if (driveRouteQuery == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            if (!isValidFromAndTo(driveRouteQuery.a())) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            DriveRouteQuery cloneQuery = driveRouteQuery.k();
            DriveRouteResult result = (DriveRouteResult) new DriveRouteRequest(context, cloneQuery).execute();
            if (result != null) {
                result.a(cloneQuery);
            }
            return result;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    /**
     * Same flow as calculateWalkRouteAsync with what 101.
     */
    @Override
    public void calculateDriveRouteAsync(final DriveRouteQuery driveRouteQuery) {
        try {
            new Thread() {
                @Override
                public void run() {
                    int what = 101;
                    Message msg = ResultDispatchHandler.getInstance().obtainMessage();
                    msg.what = what;
                    msg.arg1 = 1;
                    Bundle data = new Bundle();
                    DriveRouteResult result = null;
                    try {
                        result = calculateDriveRoute(driveRouteQuery);
                        int code = AMapException.CODE_OK;
                        data.putInt(StringDecryptor.decrypt(""), code);
                    } catch (AMapException e) {
                        int errorCode = e.getErrorCode();
                        data.putInt(StringDecryptor.decrypt(""), errorCode);
                        return;
                    } finally {
                        msg.obj = listener;
                        data.putParcelable(StringDecryptor.decrypt(""), result);
                        msg.setData(data);
                        RouteSearchImpl.this.handler.sendMessage(msg);
                    }
                }
            }.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * True only if fromAndTo, its a() and its b() are all non-null; for example, a FromAndTo whose
     * b() is null gives false, and the calling method then throws before any request is made.
     */
    private boolean isValidFromAndTo(FromAndTo fromAndTo) {
        if (fromAndTo != null && fromAndTo.a() != null && fromAndTo.b() != null) {
            return true;
        }
        return false;
    }

    /**
     * Same flow as calculateWalkRouteAsync with what 103, wrapping calculateRideRoute.
     */
    @Override
    public void calculateRideRouteAsync(final RideRouteQuery rideRouteQuery) {
        try {
            new Thread() {
                @Override
                public void run() {
                    int what = 103;
                    Message msg = ResultDispatchHandler.getInstance().obtainMessage();
                    msg.what = what;
                    msg.arg1 = 1;
                    Bundle data = new Bundle();
                    RideRouteResult result = null;
                    try {
                        result = calculateRideRoute(rideRouteQuery);
                        int code = AMapException.CODE_OK;
                        data.putInt(StringDecryptor.decrypt(""), code);
                    } catch (AMapException e) {
                        int code = e.getErrorCode();
                        data.putInt(StringDecryptor.decrypt(""), code);
                        return;
                    } finally {
                        msg.obj = listener;
                        data.putParcelable(StringDecryptor.decrypt(""), result);
                        msg.setData(data);
                        RouteSearchImpl.this.handler.sendMessage(msg);
                    }
                }
            }.start();
        } catch (Throwable e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Same steps as calculateWalkRoute, but uses a RideRouteRequest.
     */
    @Override
    public RideRouteResult calculateRideRoute(RideRouteQuery rideRouteQuery) throws AMapException {
        try {
            ConfigManager.getInstance(context);
            if (rideRouteQuery == null){
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            if (!isValidFromAndTo(rideRouteQuery.a())) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            RideRouteQuery cloneQuery = rideRouteQuery.c();
            RideRouteResult result = (RideRouteResult) new RideRouteRequest(context, cloneQuery).execute();
            if (result != null) {
                result.a(cloneQuery);
            }
            return result;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

}
