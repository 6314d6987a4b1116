package com.amap.api.services.b;

import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResultFactory;
import com.amap.api.services.core.AMapException;

/**
 * The bus line search as the public entry drives it.
 */
public interface a_2 {
    BusLineResultFactory a() throws AMapException;

    void a(com.amap.api.services.busline.b.a_2 listener);

    void b();

    void a(BusLineQuery query);

    BusLineQuery c();
}
