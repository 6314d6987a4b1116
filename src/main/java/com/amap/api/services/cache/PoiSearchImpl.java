/*
 * Builds shareable links for a place, a single point, and walk, bus, drive and ride trips, each by
 * filling a static format template with coordinates and options and sending the result through
 * AuthenticatedRequest with the stored Context. The get...Url methods do this synchronously; on
 * AMapException they pass the error to CloudUtil.logError and rethrow it. Each set... method runs
 * the matching getter on a new thread and posts the outcome as a Message to the shared
 * ResultDispatchHandler. That Message has msg.obj set to the listener, arg1 set to 11, a per-kind
 * what code from 1100 to 1105, and arg2 holding CODE_OK or the error code. setShareListener has to
 * be called before the set... methods, because a worker that finds the listener null sends no
 * request and no message.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.interfaces.ShareSearchProvider;
import com.amap.api.services.share.ShareSearch;
import com.common.text.util.crypto.StringDecryptor;

/**
 * Every request goes through the listener and Context held here; the four URL templates are
 * static, so all instances share them.
 */
public class PoiSearchImpl implements ShareSearchProvider {
    /**
     * Worker threads read this when they run, not when the set... method is called, so a listener
     * swapped in between will be the one that receives the result.
     */
    private ShareSearch.ShareSearchListener listener;
    /**
     * Passed to every AuthenticatedRequest this class creates.
     */
    private Context context;
    /**
     * Shared by walk, bus and drive links, filled with twelve arguments in this order: start
     * longitude, latitude and name, end longitude, latitude and name, mode, a travel-kind int (1,
     * 0 or 2), 0, and emptyValue three times.
     */
    private static String routeUrlFormat = StringDecryptor.decrypt("");
    /**
     * Filled by getSharePointUrl with longitude, latitude and point.d(), in that order.
     */
    private static String shareUrlFormat = StringDecryptor.decrypt("");
    /**
     * Filled by getRideShareUrl with start longitude and latitude, end longitude and latitude, and
     * mode.
     */
    private static String rideUrlFormat = StringDecryptor.decrypt("");
    /**
     * Filled by getPoiShareUrl with item.h(), longitude, latitude, item.j() and item.k().
     */
    private static String poiUrlFormat = StringDecryptor.decrypt("");
    /**
     * Fills the last three slots of routeUrlFormat for every walk, bus and drive link.
     */
    private static final String emptyValue = String.valueOf("");

    /**
     * Keeps the Context exactly as passed; unlike RouteSearchImpl it does not switch to the
     * application context.
     */
    public PoiSearchImpl(Context context) {
        this.context = context;
    }

    /**
     * Can be replaced at any time; workers already started but not yet past their null check will
     * see the new value.
     */
    @Override
    public void setShareListener(ShareSearch.ShareSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the link or error code reaches the listener later through
     * ResultDispatchHandler with what 1100.
     */
    @Override
    public void setPoiItem(final PoiItem poiItem) {
        try {
            // One new thread per call, so several calls run in parallel and their messages can
            // arrive in any order.
            new Thread() {

                @Override
                public void run() {
                    // With no listener the request is skipped entirely, not just the callback.
                    if (listener != null) {
                        // Taking the Message from the shared handler ties it to that handler, so
                        // sendMessage below delivers it there.
                        Message msg = ResultDispatchHandler.getInstance()
                                .obtainMessage();
                        // arg1 11 is common to every share result in this file; what tells the
                        // kinds apart (1100 place, 1101 point, 1102 ride, 1103 walk, 1104 bus,
                        // 1105 drive).
                        msg.arg1 = 11;
                        msg.what = 1100;
                        // The handler gets its callback target from obj, since the worker has no
                        // other link to it.
                        msg.obj = listener;
                            try {
                                // Blocking network call, which is why it runs on this worker
                                // thread.
                                String url = getPoiShareUrl(poiItem);
                                Bundle data = new Bundle();
                                // A data Bundle is attached only on success; a failed message
                                // carries arg2 alone.
                                data.putString(StringDecryptor.decrypt(""), url);
                                msg.setData(data);
                                msg.arg2 = AMapException.CODE_OK;
                            } catch (AMapException e) {
                                // Only AMapException is mapped to a code; any other exception
                                // leaves run after finally has still sent the message, with arg2
                                // not set here.
                                int code = e.getErrorCode();
                                msg.arg2 = code;
                            } finally {
                                // In finally, so exactly one message goes out per call whenever
                                // the listener was non-null.
                                ResultDispatchHandler.getInstance().sendMessage(msg);
                            }

                    }
                }
            }.start();
        } catch (Throwable e) {
            // Covers only creating and starting the thread; failures inside run never reach this
            // catch.
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setPoiItem, using getWalkShareUrl and what 1103.
     */
    @Override
    public void setWalkQuery(final ShareSearch.WalkShareQuery walkQuery) {
        try {
            new Thread() {

                @Override
                public void run() {
                    if (listener != null) {
                        Message msg = ResultDispatchHandler.getInstance()
                                .obtainMessage();
                        msg.arg1 = 11;
                        msg.what = 1103;
                        msg.obj = listener;
                        try {
                            String url = getWalkShareUrl(walkQuery);
                            Bundle data = new Bundle();
                            data.putString(StringDecryptor.decrypt(""), url);
                            msg.setData(data);
                            msg.arg2 = AMapException.CODE_OK;
                        } catch (AMapException e) {
                            msg.arg2 = e.getErrorCode();
                        } finally {
                            ResultDispatchHandler.getInstance().sendMessage(msg);
                        }

                    }
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setPoiItem, using getDriveShareUrl and what 1105.
     */
    @Override
    public void setDriveQuery(final ShareSearch.DriveShareQuery driveQuery) {
        try {
            new Thread() {

                @Override
                public void run() {
                    if (listener != null) {
                        Message msg = ResultDispatchHandler.getInstance()
                                .obtainMessage();
                        msg.arg1 = 11;
                        msg.what = 1105;
                        msg.obj = listener;
                        try {
                            String url = getDriveShareUrl(driveQuery);
                            Bundle data = new Bundle();
                            data.putString(StringDecryptor.decrypt(""), url);
                            msg.setData(data);
                            msg.arg2 = AMapException.CODE_OK;
                        } catch (AMapException e) {
                            msg.arg2 = e.getErrorCode();
                        } finally {
                            ResultDispatchHandler.getInstance().sendMessage(msg);
                        }

                    }
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setPoiItem, using getBusShareUrl and what 1104.
     */
    @Override
    public void setBusQuery(final ShareSearch.BusShareQuery busQuery) {
        try {
            new Thread() {
                @Override
                public void run() {
                    if (listener != null) {
                        Message msg = ResultDispatchHandler.getInstance()
                                .obtainMessage();
                        msg.arg1 = 11;
                        msg.what = 1104;
                        msg.obj = listener;
                        try {
                            String url = getBusShareUrl(busQuery);
                            Bundle data = new Bundle();
                            data.putString(StringDecryptor.decrypt(""), url);
                            msg.setData(data);
                            msg.arg2 = AMapException.CODE_OK;
                        } catch (AMapException e) {
                            msg.arg2 = e.getErrorCode();
                        } finally {
                            ResultDispatchHandler.getInstance().sendMessage(msg);
                        }

                    }
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setPoiItem, using getRideShareUrl and what 1102.
     */
    @Override
    public void setRideQuery(final ShareSearch.RideShareQuery rideQuery) {
        try {
            new Thread() {

                @Override
                public void run() {
                    if (listener != null) {
                        Message msg = ResultDispatchHandler.getInstance()
                                .obtainMessage();
                        msg.arg1 = 11;
                        msg.what = 1102;
                        msg.obj = listener;
                        try {
                            String url = getRideShareUrl(rideQuery);
                            Bundle data = new Bundle();
                            data.putString(StringDecryptor.decrypt(""), url);
                            msg.setData(data);
                            msg.arg2 = AMapException.CODE_OK;
                        } catch (AMapException e) {
                            msg.arg2 = e.getErrorCode();
                        } finally {
                            ResultDispatchHandler.getInstance().sendMessage(msg);
                        }
                    }
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setPoiItem, using getSharePointUrl and what 1101.
     */
    @Override
    public void setSharePoint(final LatLonSharePoint point) {
        try {
            new Thread() {

                @Override
                public void run() {
                    if (listener != null) {
                        Message msg = ResultDispatchHandler.getInstance()
                                .obtainMessage();
                        msg.arg1 = 11;
                        msg.what = 1101;
                        msg.obj = listener;
                            try {
                                String url = getSharePointUrl(point);
                                Bundle data = new Bundle();
                                data.putString(StringDecryptor.decrypt(""), url);
                                msg.setData(data);
                                msg.arg2 = AMapException.CODE_OK;
                            } catch (AMapException e) {
                                msg.arg2 = e.getErrorCode();
                            } finally {
                                ResultDispatchHandler.getInstance().sendMessage(msg);
                            }

                    }
                }
            }.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the item, fills poiUrlFormat, and returns the String that
     * AuthenticatedRequest.execute yields for it.
     */
    @Override
    public String getPoiShareUrl(PoiItem item) throws AMapException {
        try {
            // Fails before any network work when there is no item or item.l() gives no
            // coordinates.
            if (item == null || item.l() == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            LatLonPoint latlng = item.l();
            // Longitude comes before latitude; a place at latitude 39.91, longitude 116.39 is
            // passed as 116.39, then 39.91.
            String sAstring = String.format(poiUrlFormat, item.h(),
                    latlng.getLongitude(), latlng.getLatitude(), item.j(), item.k());
            String url = (String) new AuthenticatedRequest(context, sAstring).execute();
            return url;
        } catch (AMapException e) {
            // Logged and rethrown unchanged, so the async wrapper can still read its error code.
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    /**
     * Only the destination is required; a missing start point is accepted.
     */
    @Override
    public String getRideShareUrl(ShareSearch.RideShareQuery rideQuery) throws AMapException {
        try {
            if (rideQuery == null){
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            ShareSearch.ShareFromTo query = rideQuery.getQuery();
            String rString = null;
            // Checked before the start point so that a ride with no destination fails even when a
            // start is given.
            if (query.getTo() == null){
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            LatLonPoint startPoint = query.getFrom();
            LatLonPoint endPoint = query.getTo();
            // Mode goes into the last slot of rideUrlFormat in both branches below.
            int mode = rideQuery.getMode();
            if (query.getFrom() == null) {
                // With no start point the first two slots get null, which keeps the end point and
                // mode in the same argument positions.
                rString = String.format(rideUrlFormat, null, null, endPoint.getLongitude(), endPoint.getLatitude(), mode);
            } else {
                rString = String.format(rideUrlFormat, startPoint.getLongitude(), startPoint.getLatitude(), endPoint.getLongitude(), endPoint.getLatitude(), mode);
            }
            String url = (String) new AuthenticatedRequest(context, rString).execute();
            return url;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    /**
     * Needs only a non-null point, which supplies its own longitude, latitude and d() value.
     */
    @Override
    public String getSharePointUrl(LatLonSharePoint point) throws AMapException {
        try {
            if (point == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            String sAstring = String.format(shareUrlFormat, point.getLongitude(), point.getLatitude(), point.d());
            String url = (String) new AuthenticatedRequest(context, sAstring).execute();
            return url;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    /**
     * Unlike the ride link, both ends must be present; the names are passed as they are, even when
     * null.
     */
    @Override
    public String getWalkShareUrl(ShareSearch.WalkShareQuery walkQuery) throws AMapException {
        try {
            if (walkQuery == null){
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            int strategy = walkQuery.getMode();
            ShareSearch.ShareFromTo query = walkQuery.getQuery();
            if (query.getFrom() == null || query.getTo() == null){
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            LatLonPoint startPoint = query.getFrom();
            LatLonPoint endPoint = query.getTo();
            String startName = query.getFromName();
            String endName = query.getToName();
            // The only differences between walk, bus and drive links are this value (1 walk, 0
            // bus, 2 drive) and the query's mode, since all three use routeUrlFormat.
            int driving = 1;
            // For a trip from longitude 116.3, latitude 39.9 to longitude 116.5, latitude 40.0
            // with mode 0, the arguments are 116.3, 39.9, start name, 116.5, 40.0, end name, 0, 1,
            // 0, then emptyValue three times.
            String sAstring = String.format(routeUrlFormat, startPoint.getLongitude(), startPoint.getLatitude(), startName,
                    endPoint.getLongitude(), endPoint.getLatitude(), endName, strategy, driving, 0, emptyValue, emptyValue, emptyValue);
            String url = (String) new AuthenticatedRequest(context, sAstring).execute();
            return url;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }

    @Override
    public String getBusShareUrl(ShareSearch.BusShareQuery busQuery) throws AMapException {
        try {
            if (busQuery == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            int strategy = busQuery.getMode();
            ShareSearch.ShareFromTo query = busQuery.getQuery();
            if (query.getFrom() == null || query.getTo() == null){
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            LatLonPoint startPoint = query.getFrom();
            LatLonPoint endPoint = query.getTo();
            String startName = query.getFromName();
            String endName = query.getToName();
            // Bus links put 0 in the travel-kind slot that walk fills with 1.
            int pubTrans = 0;
            String sAstring = String.format(routeUrlFormat, startPoint.getLongitude(), startPoint.getLatitude(), startName,
                    endPoint.getLongitude(), endPoint.getLatitude(), endName, strategy, pubTrans, 0, emptyValue, emptyValue, emptyValue);
            String url = (String) new AuthenticatedRequest(context, sAstring).execute();
            return url;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }


    /**
     * Same steps as getWalkShareUrl apart from the travel-kind value.
     */
    @Override
    public String getDriveShareUrl(ShareSearch.DriveShareQuery driveQuery) throws AMapException {
        try {
            if (driveQuery == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            int strategy = driveQuery.getMode();
            ShareSearch.ShareFromTo query = driveQuery.getQuery();
            if (query.getFrom() == null || query.getTo() == null) {
                throw new AMapException(StringDecryptor.decrypt(""));
            }
            LatLonPoint startPoint = query.getFrom();
            LatLonPoint endPoint = query.getTo();
            String startName = query.getFromName();
            String endName = query.getToName();
            // Drive links put 2 in the travel-kind slot.
            int driving = 2;
            String sAstring = String.format(routeUrlFormat, startPoint.getLongitude(), startPoint.getLatitude(), startName,
                    endPoint.getLongitude(), endPoint.getLatitude(), endName, strategy, driving, 0, emptyValue, emptyValue, emptyValue);
            String url = (String) new AuthenticatedRequest(context, sAstring).execute();
            return url;
        } catch (AMapException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw e;
        }
    }
}
