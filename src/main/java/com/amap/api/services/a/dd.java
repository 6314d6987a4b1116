package com.amap.api.services.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.traffic.TrafficStatusResult;
import com.strings.codec.runtime.internal.StringDecoder;

import java.util.Iterator;
import java.util.List;

public class dd extends Handler {
    private static dd a = null;

    public static synchronized dd a() {
        if (a == null) {
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                a = new dd();
            } else {
                a = new dd(Looper.getMainLooper());
            }
        }
        return a;
    }

    dd(Looper looper) {
        super(looper);
    }

    dd() {
    }

    @Override
    public void handleMessage(Message inMessage) {
        // arg1 selects which kind of search callback receives the message
        try {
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
            cv.a(throwable, StringDecoder.decode(""), StringDecoder.decode(""));
        }

    }

    private void a(Message inMessage) {
        int rCode = inMessage.arg2;
        com.amap.api.services.c.a_2.a_3 shareSearchListener = (com.amap.api.services.c.a_2.a_3) inMessage.obj;
        String shareUrl = inMessage.getData().getString(StringDecoder.decode(""));

        if (shareSearchListener != null) {
            switch (inMessage.what) {
                case 1100:
                    shareSearchListener.a(shareUrl, rCode);
                    break;
                case 1101:
                    shareSearchListener.b(shareUrl, rCode);
                    break;
                case 1102:
                    shareSearchListener.c(shareUrl, rCode);
                    break;
                case 1103:
                    shareSearchListener.d(shareUrl, rCode);
                    break;
                case 1104:
                    shareSearchListener.f(shareUrl, rCode);
                    break;
                case 1105:
                    shareSearchListener.e(shareUrl, rCode);
            }
        }

    }

    private void b(Message inMessage) {
        List<com.amap.api.services.nearby.b.a_2> listeners = (List) inMessage.obj;
        if (listeners != null && listeners.size() != 0) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                com.amap.api.services.nearby.b.a_2 listener = (com.amap.api.services.nearby.b.a_2) iterator.next();
                listener.b(inMessage.what);
            }
        }

    }

    private void c(Message inMessage) {
        f task = (f) inMessage.obj;
        if (task != null) {
            List<com.amap.api.services.nearby.b.a_2> listeners = task.a;
            if (listeners != null && listeners.size() != 0) {
                com.amap.api.services.nearby.c result = null;
                if (inMessage.what == 1000) {
                    result = task.b;
                }

                Iterator iterator = listeners.iterator();

                while (iterator.hasNext()) {
                    com.amap.api.services.nearby.b.a_2 listener = (com.amap.api.services.nearby.b.a_2) iterator.next();
                    listener.a(result, inMessage.what);
                }
            }
        }

    }

    private void d(Message inMessage) {
        List<com.amap.api.services.nearby.b.a_2> listeners = (List) inMessage.obj;
        if (listeners != null && listeners.size() != 0) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                com.amap.api.services.nearby.b.a_2 listener = (com.amap.api.services.nearby.b.a_2) iterator.next();
                listener.a(inMessage.what);
            }
        }

    }

    private void e(Message inMessage) {
        b task = (b) inMessage.obj;
        if (task != null) {
            com.amap.api.services.busline.e.a_2 listener = task.b;
            if (listener != null) {
                com.amap.api.services.busline.d busLineIdQuery = null;
                if (inMessage.what == 1000) {
                    busLineIdQuery = task.a;
                }

                listener.a(busLineIdQuery, inMessage.what);
            }
        }

    }

    private void f(Message inMessage) {
        h searchTask;
        g itemTask;
        com.amap.api.services.poisearch.b.a_2 searchListener;
        Bundle bundle;
        int rcode;
        if (inMessage.what == 600) {
            searchTask = (h) inMessage.obj;
            if (searchTask != null) {
                searchListener = searchTask.b;
                if (searchListener != null) {
                    bundle = inMessage.getData();
                    if (bundle != null) {
                        rcode = bundle.getInt(StringDecoder.decode(""));
                        searchListener.a(searchTask.a, rcode);
                    }
                }
            }
        } else if (inMessage.what == 602) {
            itemTask = (g) inMessage.obj;
            if (itemTask != null) {
                searchListener = itemTask.b;
                bundle = inMessage.getData();
                if (bundle != null) {
                    rcode = bundle.getInt(StringDecoder.decode(""));
                    searchListener.a(itemTask.a, rcode);
                }
            }
        }

    }

    private void g(Message inMessage) {
        com.amap.api.services.help.a_2.a_3 helpListener = (com.amap.api.services.help.a_2.a_3) inMessage.obj;
        if (helpListener != null) {
            List result = null;
            if (inMessage.what == 1000) {
                result = inMessage.getData().getParcelableArrayList(StringDecoder.decode(""));
            }

            helpListener.a(result, inMessage.what);
        }

    }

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

    private void i(Message inMessage) {
        com.amap.api.services.district.a_2.a_3 districtSearchListener = (com.amap.api.services.district.a_2.a_3) inMessage.obj;
        if (districtSearchListener != null) {
            DistrictResult districtResult = (DistrictResult) inMessage.getData().getParcelable(StringDecoder.decode(""));
            districtSearchListener.a(districtResult);
        }

    }

    private void j(Message inMessage) {
        a_2 task = (a_2) inMessage.obj;
        if (task != null) {
            com.amap.api.services.busline.b.a_2 listener = task.b;
            if (listener != null) {
                com.amap.api.services.busline.a_2 busLineQuery = null;
                if (inMessage.what == 1000) {
                    busLineQuery = task.a;
                }

                listener.a(busLineQuery, inMessage.what);
            }
        }

    }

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

    private void l(Message inMessage) {
        d searchTask;
        c detailTask;
        if (inMessage.what == 700) {
            searchTask = (d) inMessage.obj;
            if (searchTask != null) {
                searchTask.b.a(searchTask.a, inMessage.arg2);
            }
        } else if (inMessage.what == 701) {
            detailTask = (c) inMessage.obj;
            if (detailTask != null) {
                detailTask.b.a(detailTask.a, inMessage.arg2);
            }
        }

    }

    private void m(Message inMessage) {
        l liveTask;
        com.amap.api.services.weather.c.a_2 searchListener;
        Bundle bundle;
        int rcode;
        if (inMessage.what == 1301) {
            liveTask = (l) inMessage.obj;
            if (liveTask != null) {
                searchListener = liveTask.b;
                if (searchListener != null) {
                    bundle = inMessage.getData();
                    if (bundle != null) {
                        rcode = bundle.getInt(StringDecoder.decode(""));
                        searchListener.a(liveTask.a, rcode);
                    }
                }
            }
        } else if (inMessage.what == 1302) {
            k forecastTask = (k) inMessage.obj;
            if (forecastTask != null) {
                searchListener = forecastTask.b;
                if (searchListener != null) {
                    bundle = inMessage.getData();
                    if (bundle != null) {
                        rcode = bundle.getInt(StringDecoder.decode(""));
                        searchListener.a(forecastTask.a, rcode);
                    }
                }
            }
        }

    }

    private void n(Message inMessage) {
        j task = (j) inMessage.obj;
        if (task != null) {
            RoutePOISearch.a_2 listener = task.b;
            if (listener != null) {
                Bundle bundle = inMessage.getData();
                if (bundle != null) {
                    int rcode = bundle.getInt(StringDecoder.decode(""));
                    listener.a(task.a, rcode);
                }
            }
        }

    }

    private void o(Message inMessage) {
        Bundle bundle;
        int rCode;
        com.amap.api.services.traffic.a_2.a_3 queryListener = (com.amap.api.services.traffic.a_2.a_3) inMessage.obj;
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

    public static class a_2 {
        public com.amap.api.services.busline.a_2 a;
        public com.amap.api.services.busline.b.a_2 b;
    }

    public static class b {
        public com.amap.api.services.busline.d a;
        public com.amap.api.services.busline.e.a_2 b;
    }

    public static class e {
        public com.amap.api.services.geocoder.b a;
        public com.amap.api.services.geocoder.c.a_2 b;
    }

    public static class i {
        public com.amap.api.services.geocoder.e a;
        public com.amap.api.services.geocoder.c.a_2 b;
    }

    public static class h {
        public com.amap.api.services.poisearch.a_2 a;
        public com.amap.api.services.poisearch.b.a_2 b;
    }

    public static class g {
        public PoiItem a;
        public com.amap.api.services.poisearch.b.a_2 b;
    }

    public static class f {
        public List<com.amap.api.services.nearby.b.a_2> a;
        public com.amap.api.services.nearby.c b;
    }

    public static class d {
        public com.amap.api.services.cloud.a_2 a;
        public com.amap.api.services.cloud.b.a_2 b;
    }

    public static class c {
        public CloudItemDetail a;
        public com.amap.api.services.cloud.b.a_2 b;
    }

    public static class l {
        public com.amap.api.services.weather.b a;
        public com.amap.api.services.weather.c.a_2 b;
    }

    public static class k {
        public com.amap.api.services.weather.a_2 a;
        public com.amap.api.services.weather.c.a_2 b;
    }

    public static class j {
        public com.amap.api.services.routepoisearch.b a;
        public RoutePOISearch.a_2 b;
    }
}
