package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.a.q;
import com.amap.api.services.b.e;
import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;

import java.util.List;

/**
 * Geocode (address to point) and reverse geocode (point to address) search; results go to the listener on the
 * main thread.
 */
public class c {
    private e provider;

    public c(Context context) {
        try {
            provider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "", q.class,
                    new Class[]{Context.class}, new Object[]{context});
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (provider == null) {
            provider = new q(context);
        }
    }

    public RegeocodeAddress a(d query) throws AMapException {
        return provider.a(query);
    }

    public List<GeocodeAddress> a(com.amap.api.services.geocoder.a_2 query) throws AMapException {
        return provider.a(query);
    }

    public void a(a_2 listener) {
        provider.a(listener);
    }

    public void b(d query) {
        provider.b(query);
    }

    public void b(com.amap.api.services.geocoder.a_2 query) {
        provider.b(query);
    }

    public interface a_2 {
        void a(com.amap.api.services.geocoder.e result, int rCode);

        void a(b result, int rCode);
    }
}
