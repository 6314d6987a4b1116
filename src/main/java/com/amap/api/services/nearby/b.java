package com.amap.api.services.nearby;

import android.content.Context;

import com.amap.api.services.cache.ay;
import com.amap.api.services.cache.bm;
import com.amap.api.services.cache.cu;
import com.amap.api.services.cache.cv;
import com.amap.api.services.cache.s;
import com.amap.api.services.interfaces.g;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.guard.strings.codec.runtime.StringDecryptor;

public class b {
    public static final int a = 0;
    public static final int b_3 = 1;
    private static b c;
    private g d;

    public static synchronized b a(Context context) {
        if (c == null) {
            c = new b(context);
        }
        return c;
    }

    private b(Context context) {
        // Prefer the dynamically loaded implementation, fall back to the bundled one
        try {
            d = (g) bm.a(context, cu.a(true), StringDecryptor.decrypt(""), s.class, new Class[]{Context.class}, new Object[]{context});
        } catch (ay e) {
            e.printStackTrace();
        }
        if (d == null) {
            try {
                d = new s(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void a(a_2 listener) {
        if (d != null) {
            d.a(listener);
        }
    }

    public synchronized void b(a_2 listener) {
        if (d != null) {
            d.b(listener);
        }
    }

    public void a() {
        if (d != null) {
            d.a();
        }
    }


    public void a(String id) {
        if (d != null) {
            d.a(id);
        }
    }

    public synchronized void a(e info, int code) {
        if (d != null) {
            d.a(info, code);
        }
    }

    public synchronized void b() {
        if (d != null) {
            d.b();
        }
    }

    public void a(d config) {
        if (d != null) {
            d.a(config);
        }
    }

    public void a(b_2 query) {
        if (d != null) {
            d.a(query);
        }
    }

    public c b(b_2 query)
            throws AMapException {
        if (d != null) {
            return d.b(query);
        }
        return null;
    }

    public synchronized static void c() {
        if (c != null) {
            try {
                c.d();
            } catch (Throwable e) {
                cv.a(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        c = null;
    }

    private void d() {
        if (d != null) {
            d.c();
        }
        d = null;
    }

    public interface a_2 {

        public void a(int code);

        public void a(c result, int code);

        public void b(int code);

    }

    public static class b_2 {
        private NearbySearchFunctionType b_3 = NearbySearchFunctionType.DISTANCE_SEARCH;
        private LatLonPoint a;
        private int c = 1000;
        private int d = 1800;
        private int e = 1;

        public void a(LatLonPoint center) {
            this.a = center;
        }

        public LatLonPoint a() {
            return a;
        }

        public int b() {
            return c;
        }


        public void a(int radius) {
            this.c = radius > 10000 ? 10000 : radius;
        }

        public void a(NearbySearchFunctionType searchType) {
            this.b_3 = searchType;
        }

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
