/*
 * Serves as the front for district search and hands every call to a provider of type d. The
 * constructor first asks DynamicLoader for an instance built like p(context). If that throws or
 * yields null, it builds p directly. Queries, the listener and both search forms then pass through
 * unchanged. The nested a_3 interface is the callback that receives a DistrictResult.
 */
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.a.p;
import com.amap.api.services.b.d;
import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;

/**
 * District search by keyword; results go to the listener on the main thread.
 */
public class a_2 {
    private d provider;

    public a_2(Context context) {
        try {
            provider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "", p.class,
                    new Class[]{Context.class}, new Object[]{context});
        } catch (ServiceException e) {
            // The failure is only printed, so the constructor goes on to the null check below
            // instead of throwing.
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (provider == null) {
            provider = new p(context);
        }
    }

    public DistrictSearchQuery a() {
        return provider.a();
    }

    public void a(DistrictSearchQuery query) {
        provider.a(query);
    }

    public DistrictResult b() throws AMapException {
        return provider.b();
    }

    public void c() {
        provider.c();
    }

    public void d() {
        provider.d();
    }

    public void a(a_3 listener) {
        provider.a(listener);
    }

    public interface a_3 {
        void a(DistrictResult result);
    }
}
