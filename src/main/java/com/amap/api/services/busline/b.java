package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.a.m;
import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;

/**
 * Bus line search by a line's id or name; results go to the listener on the main thread.
 */
public class b {
    private com.amap.api.services.b.a_2 provider;

    public b(Context context, BusLineQuery query) {
        try {
            provider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "", m.class,
                    new Class[]{Context.class, BusLineQuery.class}, new Object[]{context, query});
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (provider == null) {
            provider = new m(context, query);
        }
    }

    public BusLineResultFactory a() throws AMapException {
        return provider.a();
    }

    public void a(a_2 listener) {
        provider.a(listener);
    }

    public void b() {
        provider.b();
    }

    public void a(BusLineQuery query) {
        provider.a(query);
    }

    public BusLineQuery c() {
        return provider.c();
    }

    public interface a_2 {
        void a(BusLineResultFactory result, int rCode);
    }
}
