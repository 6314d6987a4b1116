/*
 * Keeps one NearbySearch for the whole process and forwards uploads, listeners, queries and
 * searches to a NearbySearchProvider. The constructor tries a dynamically loaded NearbySearchCore
 * first and then a direct one. It can still end with no provider, so every forwarding method does
 * nothing, or returns null, while d is null. The static c() clears the provider, drops it and
 * forgets the instance, so the next a(context) builds a fresh one.
 */
package com.amap.api.services.nearby;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.NearbySearchCore;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.interfaces.NearbySearchProvider;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.guard.strings.codec.runtime.StringDecryptor;

public class NearbySearch {
    public static final int a = 0;
    public static final int b_3 = 1;
    /**
     * This is the shared instance. a(Context) sets it, and only the static c() resets it to null.
     */
    private static NearbySearch c;
    private NearbySearchProvider d;

    /**
     * Synchronized on the class, so two threads cannot build two instances at once. Only the first
     * caller's Context reaches the constructor, and later Contexts are ignored.
     */
    public static synchronized NearbySearch a(Context context) {
        if (c == null) {
            c = new NearbySearch(context);
        }
        return c;
    }

    private NearbySearch(Context context) {
        // Prefer the dynamically loaded implementation, fall back to the bundled one
        try {
            d = (NearbySearchProvider) DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), StringDecryptor.decrypt(""), NearbySearchCore.class, new Class[]{Context.class}, new Object[]{context});
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        if (d == null) {
            // This has its own try, so a failing direct constructor leaves d null instead of
            // failing a(Context).
            try {
                d = new NearbySearchCore(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adding and removing listeners, uploading and stopSearch all lock the instance, so they do
     * not interleave. The other forwarders take no lock.
     */
    public synchronized void a(NearbyUploadListener listener) {
        if (d != null) {
            d.addUploadListener(listener);
        }
    }

    public synchronized void b(NearbyUploadListener listener) {
        if (d != null) {
            d.removeUploadListener(listener);
        }
    }

    /**
     * Destroys the provider but keeps both d and the shared instance.
     */
    public void a() {
        if (d != null) {
            d.destroy();
        }
    }


    public void a(String id) {
        if (d != null) {
            d.setUserId(id);
        }
    }

    public synchronized void a(UploadInfoCallback info, int code) {
        if (d != null) {
            d.uploadNearbyInfo(info, code);
        }
    }

    public synchronized void b() {
        if (d != null) {
            d.stopSearch();
        }
    }

    public void a(UploadInfo config) {
        if (d != null) {
            d.setUploadInfo(config);
        }
    }

    public void a(NearbySearchQuery query) {
        if (d != null) {
            d.setNearbyQuery(query);
        }
    }

    /**
     * With no provider this returns null rather than throwing, so callers must check the result.
     */
    public NearbySearchResult b(NearbySearchQuery query)
            throws AMapException {
        if (d != null) {
            return d.searchNearby(query);
        }
        return null;
    }

    /**
     * Shares the class lock with a(Context), so a reset cannot race a creation. Any Throwable from
     * clearing is logged and swallowed, and c is set to null either way.
     */
    public synchronized static void c() {
        if (c != null) {
            try {
                c.d();
            } catch (Throwable e) {
                CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        c = null;
    }

    private void d() {
        if (d != null) {
            d.clearNearbyInfo();
        }
        d = null;
    }

    public interface NearbyUploadListener {

        public void a(int code);

        public void a(NearbySearchResult result, int code);

        public void b(int code);

    }

    /**
     * A new query uses straight-line distance, radius 1000, interval 1800 and type 1. The centre
     * stays null until a(LatLonPoint) is called.
     */
    public static class NearbySearchQuery {
        private NearbySearchFunctionType b_3 = NearbySearchFunctionType.DISTANCE_SEARCH;
        private LatLonPoint a;
        private int c = 1000;
        private int d = 1800;
        private int e = 1;

        public void a(LatLonPoint center) {
            this.a = center;
        }

        public LatLonPoint getCenterPoint() {
            return a;
        }

        public int b() {
            return c;
        }


        /**
         * Only the top is capped: 15000 becomes 10000, while 500 and negative values pass
         * unchanged.
         */
        public void a(int radius) {
            this.c = radius > 10000 ? 10000 : radius;
        }

        public void a(NearbySearchFunctionType searchType) {
            this.b_3 = searchType;
        }

        /**
         * DRIVING_DISTANCE_SEARCH maps to 1, and DISTANCE_SEARCH falls to the default and maps to
         * 0.
         */
        public int c() {
            int code = 0;
            switch (b_3) {
                case DRIVING_DISTANCE_SEARCH:
                    code = 1;
                    break;
                default:
                    break;
            }
            return code;
        }

        /**
         * Clamps to the range 5 through 86400: 3 becomes 5, 90000 becomes 86400, and 600 is kept.
         */
        public void c(int interval) {
            if (interval < 5) {
                interval = 5;
            } else if (interval > 86400) {
                interval = 86400;
            }
            this.d = interval;
        }

        public int e() {
            return d;
        }

        /**
         * Only 0 and 1 are accepted. Anything else, such as 2 or -1, resets to 1 instead of
         * keeping the previous value.
         */
        public void b(int type) {
            if (type == 0 || type == 1) {
                e = type;
            } else {
                e = 1;
            }
        }

        public int d() {
            return e;
        }

    }

}
