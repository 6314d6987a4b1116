/*
 * Delivers search results to their listeners on the main thread. A sender builds a Message whose
 * arg1 picks the search family, whose what picks the result kind, and whose obj holds either the
 * listener or a small holder pairing a result with its listener; the result code travels in what,
 * arg2 or an int in the Bundle, depending on the family. handleMessage routes by arg1 to one
 * private method, which casts obj, checks for null and calls the listener. Several routes pass a
 * null result unless what equals AMapException.CODE_OK. Any Throwable is logged, so a bad message
 * never escapes the looper.
 */
package com.amap.api.services.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;
import com.amap.api.services.share.ShareSearch;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.traffic.TrafficStatusClient;
import com.amap.api.services.weather.ForecastWeatherResult;
import com.amap.api.services.weather.LiveWeatherResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.traffic.TrafficStatusResult;
import com.strings.codec.runtime.internal.StringDecoder;

import java.util.Iterator;
import java.util.List;

public class ResultDispatchHandler extends Handler {
    /**
     * The single shared instance, created lazily by getInstance and kept for the life of the
     * process.
     */
    private static ResultDispatchHandler a = null;

    /**
     * Synchronized so that concurrent first callers get one instance. On the main thread the
     * no-argument Handler constructor binds to the calling thread's looper, which is the main one.
     * Elsewhere the main looper is passed explicitly. Either way, handleMessage runs on the main
     * thread.
     */
    public static synchronized ResultDispatchHandler getInstance() {
        if (a == null) {
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                a = new ResultDispatchHandler();
            } else {
                a = new ResultDispatchHandler(Looper.getMainLooper());
            }
        }
        return a;
    }

    /**
     * Package-private, so getInstance normally supplies the instance.
     */
    ResultDispatchHandler(Looper looper) {
        super(looper);
    }

    ResultDispatchHandler() {
    }

    @Override
    public void handleMessage(Message inMessage) {
        // arg1 selects which kind of search callback receives the message
        try {
            // Route by arg1: 1 route, 2 geocode, 3 bus line, 4 district, 5 input tips, 6 poi, 7
            // bus station, 8 and 10 nearby list calls, 9 nearby result, 11 share, 12 cloud, 13
            // weather, 14 route poi, 15 traffic. Any other value is dropped silently. For example,
            // arg1 6 with what 600 reaches f, which reads the code from the Bundle.
            switch (inMessage.arg1) {
                case 1:
                    this.k(inMessage);
                    break;
                case 2:
                    this.h(inMessage);
                    break;
                case 3:
                    this.j(inMessage);
                    break;
                case 4:
                    this.i(inMessage);
                    break;
                case 5:
                    this.g(inMessage);
                    break;
                case 6:
                    this.f(inMessage);
                    break;
                case 7:
                    this.e(inMessage);
                    break;
                case 8:
                    this.d(inMessage);
                    break;
                case 9:
                    this.c(inMessage);
                    break;
                case 10:
                    this.b(inMessage);
                    break;
                case 11:
                    this.a(inMessage);
                    break;
                case 12:
                    this.l(inMessage);
                    break;
                case 13:
                    this.m(inMessage);
                    break;
                case 14:
                    this.n(inMessage);
                    break;
                case 15:
                    this.o(inMessage);
            }
        } catch (Throwable throwable) {
            // Catches listener exceptions and the ClassCastException a mismatched obj would raise,
            // and logs them.
            CloudUtil.logError(throwable, StringDecoder.decode(""), StringDecoder.decode(""));
        }

    }

    /**
     * Share results. The code comes from arg2, the listener from obj, and the url from the Bundle.
     * On Android, getData creates an empty Bundle when none was set, so the url is null if the key
     * is missing. A what outside 1100 to 1105 reaches no listener.
     */
    private void a(Message inMessage) {
        int rCode = inMessage.arg2;
        ShareSearch.ShareSearchListener shareSearchListener = (ShareSearch.ShareSearchListener) inMessage.obj;
        String shareUrl = inMessage.getData().getString(StringDecoder.decode(""));

        if (shareSearchListener != null) {
            switch (inMessage.what) {
                // the listener names no poi or point share: those two take the methods left over
                case 1100:
                    shareSearchListener.onTaxiShare(shareUrl, rCode);
                    break;
                case 1101:
                    shareSearchListener.onShareFailure(shareUrl, rCode);
                    break;
                case 1102:
                    shareSearchListener.onRideShare(shareUrl, rCode);
                    break;
                case 1103:
                    shareSearchListener.onWalkShare(shareUrl, rCode);
                    break;
                case 1104:
                    shareSearchListener.onBusShare(shareUrl, rCode);
                    break;
                case 1105:
                    shareSearchListener.onDriveShare(shareUrl, rCode);
            }
        }

    }

    /**
     * obj is the listener list itself. Every listener's b receives what as its only argument. A
     * null or empty list does nothing.
     */
    private void b(Message inMessage) {
        List<NearbySearch.NearbyUploadListener> listeners = (List) inMessage.obj;
        if (listeners != null && listeners.size() != 0) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                NearbySearch.NearbyUploadListener listener = (NearbySearch.NearbyUploadListener) iterator.next();
                listener.b(inMessage.what);
            }
        }

    }

    /**
     * The task carries both the listeners and the result. Each listener gets the result only when
     * what is 1000 (CODE_OK); any other code, such as 1900, gives each of them null with that
     * code.
     */
    private void c(Message inMessage) {
        NearbyResultTask task = (NearbyResultTask) inMessage.obj;
        if (task != null) {
            List<NearbySearch.NearbyUploadListener> listeners = task.listeners;
            if (listeners != null && listeners.size() != 0) {
                NearbySearchResult result = null;
                if (inMessage.what == AMapException.CODE_OK) {
                    result = task.result;
                }

                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    NearbySearch.NearbyUploadListener listener = (NearbySearch.NearbyUploadListener) iterator.next();
                    listener.a(result, inMessage.what);
                }
            }
        }

    }

    /**
     * Same shape as b, but calls a with what on each listener.
     */
    private void d(Message inMessage) {
        List<NearbySearch.NearbyUploadListener> listeners = (List) inMessage.obj;
        if (listeners != null && listeners.size() != 0) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                NearbySearch.NearbyUploadListener listener = (NearbySearch.NearbyUploadListener) iterator.next();
                listener.a(inMessage.what);
            }
        }

    }

    /**
     * Bus station route. The holder b pairs the result a with the listener b. The result is
     * withheld, passed as null, unless what is CODE_OK, and the code is always passed.
     */
    private void e(Message inMessage) {
        b task = (b) inMessage.obj;
        if (task != null) {
            com.amap.api.services.busline.e.a_2 listener = task.b;
            if (listener != null) {
                com.amap.api.services.busline.BusStationResultFactory busLineIdQuery = null;
                if (inMessage.what == AMapException.CODE_OK) {
                    busLineIdQuery = task.a;
                }

                listener.a(busLineIdQuery, inMessage.what);
            }
        }

    }

    /**
     * Poi route. A what of 600 carries a PoiSearchTask and 602 a PoiItemTask. In both cases the
     * code comes from the Bundle int, not from arg2 or what. Any other what is ignored.
     */
    private void f(Message inMessage) {
        PoiSearchTask searchTask;
        PoiItemTask itemTask;
        PoiSearch.OnPoiSearchListener searchListener;
        Bundle bundle;
        int rcode;
        if (inMessage.what == 600) {
            searchTask = (PoiSearchTask) inMessage.obj;
            if (searchTask != null) {
                searchListener = searchTask.listener;
                if (searchListener != null) {
                    bundle = inMessage.getData();
                    if (bundle != null) {
                        rcode = bundle.getInt(StringDecoder.decode(""));
                        searchListener.a(searchTask.query, rcode);
                    }
                }
            }
        } else if (inMessage.what == 602) {
            itemTask = (PoiItemTask) inMessage.obj;
            if (itemTask != null) {
                searchListener = itemTask.listener;
                bundle = inMessage.getData();
                if (bundle != null) {
                    rcode = bundle.getInt(StringDecoder.decode(""));
                    searchListener.a(itemTask.item, rcode);
                }
            }
        }

    }

    /**
     * Input tips. The list is read from the Bundle only when what is CODE_OK; otherwise the
     * listener gets null, with what as the code.
     */
    private void g(Message inMessage) {
        Inputtips.InputtipsListener helpListener = (Inputtips.InputtipsListener) inMessage.obj;
        if (helpListener != null) {
            List result = null;
            if (inMessage.what == AMapException.CODE_OK) {
                result = inMessage.getData().getParcelableArrayList(StringDecoder.decode(""));
            }

            helpListener.a(result, inMessage.what);
        }

    }

    /**
     * Geocode route. A what of 201 carries holder i and 200 carries holder e. Unlike the bus
     * routes, the result is passed whatever the code, and the code comes from arg2.
     */
    private void h(Message inMessage) {
        i regeocodeTask;
        if (inMessage.what == 201) {
            regeocodeTask = (i) inMessage.obj;
            if (regeocodeTask != null) {
                com.amap.api.services.geocoder.c.a_2 regeocodeSearchListener = regeocodeTask.b;
                if (regeocodeSearchListener != null) {
                    regeocodeSearchListener.a(regeocodeTask.a, inMessage.arg2);
                }
            }
        } else if (inMessage.what == 200) {
            e geocodeTask = (e) inMessage.obj;
            if (geocodeTask != null) {
                com.amap.api.services.geocoder.c.a_2 geocodeSearchListener = geocodeTask.b;
                if (geocodeSearchListener != null) {
                    geocodeSearchListener.a(geocodeTask.a, inMessage.arg2);
                }
            }
        }

    }

    /**
     * District route. The listener receives only the parcelable result from the Bundle, with no
     * code; it is null if the key is absent.
     */
    private void i(Message inMessage) {
        com.amap.api.services.district.a_2.a_3 districtSearchListener = (com.amap.api.services.district.a_2.a_3) inMessage.obj;
        if (districtSearchListener != null) {
            DistrictResult districtResult = (DistrictResult) inMessage.getData().getParcelable(StringDecoder.decode(""));
            districtSearchListener.a(districtResult);
        }

    }

    /**
     * Bus line route, mirroring e. The result from holder a_2 is passed only on CODE_OK, with what
     * as the code.
     */
    private void j(Message inMessage) {
        a_2 task = (a_2) inMessage.obj;
        if (task != null) {
            com.amap.api.services.busline.b.a_2 listener = task.b;
            if (listener != null) {
                com.amap.api.services.busline.BusLineResultFactory busLineQuery = null;
                if (inMessage.what == AMapException.CODE_OK) {
                    busLineQuery = task.a;
                }

                listener.a(busLineQuery, inMessage.what);
            }
        }

    }

    /**
     * Route searches, by what: 100 bus, 101 drive, 102 walk, 103 ride. The code and the result are
     * both read from the Bundle under separate keys, and each result is cast to the type its what
     * promises, so a sender must keep the two in step.
     */
    private void k(Message inMessage) {
        Bundle bundle;
        int rCode;
        RouteSearch.a_2 routeSearchListener = (RouteSearch.a_2) inMessage.obj;
        if (routeSearchListener != null) {
            if (inMessage.what == 100) {
                bundle = inMessage.getData();
                if (bundle != null) {
                    rCode = bundle.getInt(StringDecoder.decode(""));
                    routeSearchListener.a((BusRouteResult) inMessage.getData().getParcelable(StringDecoder.decode("")), rCode);
                }
            } else if (inMessage.what == 101) {
                bundle = inMessage.getData();
                if (bundle != null) {
                    rCode = bundle.getInt(StringDecoder.decode(""));
                    routeSearchListener.a((DriveRouteResult) inMessage.getData().getParcelable(StringDecoder.decode("")), rCode);
                }
            } else if (inMessage.what == 102) {
                bundle = inMessage.getData();
                if (bundle != null) {
                    rCode = bundle.getInt(StringDecoder.decode(""));
                    routeSearchListener.a((WalkRouteResult) inMessage.getData().getParcelable(StringDecoder.decode("")), rCode);
                }
            } else if (inMessage.what == 103) {
                bundle = inMessage.getData();
                if (bundle != null) {
                    rCode = bundle.getInt(StringDecoder.decode(""));
                    routeSearchListener.a((RideRouteResult) inMessage.getData().getParcelable(StringDecoder.decode("")), rCode);
                }
            }
        }

    }

    /**
     * Cloud route. A what of 700 carries holder d (search result) and 701 carries holder c (item
     * detail). The code comes from arg2, and the result is passed whatever its value.
     */
    private void l(Message inMessage) {
        d searchTask;
        c detailTask;
        if (inMessage.what == 700) {
            searchTask = (d) inMessage.obj;
            if (searchTask != null) {
                searchTask.b.onCloudSearched(searchTask.a, inMessage.arg2);
            }
        } else if (inMessage.what == 701) {
            detailTask = (c) inMessage.obj;
            if (detailTask != null) {
                detailTask.b.onCloudItemDetailSearched(detailTask.a, inMessage.arg2);
            }
        }

    }

    /**
     * Weather route. A what of 1301 carries a LiveWeatherTask and 1302 a WeatherForecastTask, each
     * passed with the code from the Bundle.
     */
    private void m(Message inMessage) {
        LiveWeatherTask liveTask;
        WeatherSearch.WeatherSearchListener searchListener;
        Bundle bundle;
        int rcode;
        if (inMessage.what == 1301) {
            liveTask = (LiveWeatherTask) inMessage.obj;
            if (liveTask != null) {
                searchListener = liveTask.listener;
                if (searchListener != null) {
                    bundle = inMessage.getData();
                    if (bundle != null) {
                        rcode = bundle.getInt(StringDecoder.decode(""));
                        searchListener.a(liveTask.query, rcode);
                    }
                }
            }
        } else if (inMessage.what == 1302) {
            WeatherForecastTask forecastTask = (WeatherForecastTask) inMessage.obj;
            if (forecastTask != null) {
                searchListener = forecastTask.listener;
                if (searchListener != null) {
                    bundle = inMessage.getData();
                    if (bundle != null) {
                        rcode = bundle.getInt(StringDecoder.decode(""));
                        searchListener.a(forecastTask.query, rcode);
                    }
                }
            }
        }

    }

    /**
     * Route poi route. The result from the task goes to the listener with the Bundle's int code.
     */
    private void n(Message inMessage) {
        RoutePoiTask task = (RoutePoiTask) inMessage.obj;
        if (task != null) {
            RoutePOISearch.OnRoutePOISearchListener listener = task.listener;
            if (listener != null) {
                Bundle bundle = inMessage.getData();
                if (bundle != null) {
                    int rcode = bundle.getInt(StringDecoder.decode(""));
                    listener.a(task.query, rcode);
                }
            }
        }

    }

    /**
     * Traffic route. A what of 300 delivers the parcelable result with the Bundle's int code to
     * the listener from obj.
     */
    private void o(Message inMessage) {
        Bundle bundle;
        int rCode;
        TrafficStatusClient.TrafficQueryListener queryListener = (TrafficStatusClient.TrafficQueryListener) inMessage.obj;
        if (queryListener != null) {
            if (inMessage.what == 300) {
                bundle = inMessage.getData();
                if (bundle != null) {
                    rCode = bundle.getInt(StringDecoder.decode(""));
                    queryListener.a((TrafficStatusResult) inMessage.getData().getParcelable(StringDecoder.decode("")), rCode);
                }
            } else if (inMessage.what == 301) {
                bundle = inMessage.getData();
            } else if (inMessage.what == 302) {
                bundle = inMessage.getData();
            }
        }

    }

    /**
     * Holder sent as obj for arg1 3: a is the result and b the listener, both read by j.
     */
    public static class a_2 {
        public com.amap.api.services.busline.BusLineResultFactory a;
        public com.amap.api.services.busline.b.a_2 b;
    }

    /**
     * Holder sent as obj for arg1 7, read by e.
     */
    public static class b {
        public com.amap.api.services.busline.BusStationResultFactory a;
        public com.amap.api.services.busline.e.a_2 b;
    }

    /**
     * Holder sent for arg1 2 with what 200, read by h.
     */
    public static class e {
        public com.amap.api.services.geocoder.b a;
        public com.amap.api.services.geocoder.c.a_2 b;
    }

    /**
     * Holder sent for arg1 2 with what 201, read by h.
     */
    public static class i {
        public com.amap.api.services.geocoder.e a;
        public com.amap.api.services.geocoder.c.a_2 b;
    }

    /**
     * Holder sent for arg1 6 with what 600.
     */
    public static class PoiSearchTask {
        public PoiResult query;
        public PoiSearch.OnPoiSearchListener listener;
    }

    /**
     * Holder sent for arg1 6 with what 602.
     */
    public static class PoiItemTask {
        public PoiItem item;
        public PoiSearch.OnPoiSearchListener listener;
    }

    /**
     * Holder sent for arg1 9. Its result reaches the listeners only on CODE_OK.
     */
    public static class NearbyResultTask {
        public List<NearbySearch.NearbyUploadListener> listeners;
        public NearbySearchResult result;
    }

    /**
     * Holder sent for arg1 12 with what 700.
     */
    public static class d {
        public CloudResult a;
        public CloudSearch.CloudSearchListener b;
    }

    /**
     * Holder sent for arg1 12 with what 701.
     */
    public static class c {
        public CloudItemDetail a;
        public CloudSearch.CloudSearchListener b;
    }

    /**
     * Holder sent for arg1 13 with what 1301.
     */
    public static class LiveWeatherTask {
        public LiveWeatherResult query;
        public WeatherSearch.WeatherSearchListener listener;
    }

    /**
     * Holder sent for arg1 13 with what 1302.
     */
    public static class WeatherForecastTask {
        public ForecastWeatherResult query;
        public WeatherSearch.WeatherSearchListener listener;
    }

    /**
     * Holder sent for arg1 14.
     */
    public static class RoutePoiTask {
        public RoutePOISearchResult query;
        public RoutePOISearch.OnRoutePOISearchListener listener;
    }
}
