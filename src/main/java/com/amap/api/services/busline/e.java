/*
 * Forwards every call to one station search provider chosen in the constructor, so the methods
 * share nothing but that provider.
 */
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.a.n;
import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;

/**
 * Bus station search by a station's name; results go to the listener on the main thread.
 */
public class e {
    private com.amap.api.services.b.b provider;

    public e(Context context, StationQuery query) {
        try {
            // The loader gets n's class, its constructor's parameter types and the matching
            // arguments, so either path builds the provider from the same context and query.
            provider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "", n.class,
                    new Class[]{Context.class, StationQuery.class}, new Object[]{context, query});
        } catch (ServiceException e) {
            // The error is only printed; provider stays null, so the check below runs.
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (provider == null) {
            provider = new n(context, query);
        }
    }

    public BusStationResultFactory a() throws AMapException {
        return provider.a();
    }

    public void a(a_2 listener) {
        provider.a(listener);
    }

    public void b() {
        provider.b();
    }

    public void a(StationQuery query) {
        provider.a(query);
    }

    public StationQuery c() {
        return provider.c();
    }

    /**
     * Callback given to a(a_2); it receives a result together with a result code.
     */
    public interface a_2 {
        void a(BusStationResultFactory result, int rCode);
    }
}
