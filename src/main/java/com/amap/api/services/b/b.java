package com.amap.api.services.b;

import com.amap.api.services.busline.BusStationResultFactory;
import com.amap.api.services.busline.StationQuery;
import com.amap.api.services.core.AMapException;

/**
 * The bus station search as the public entry drives it.
 */
public interface b {
    BusStationResultFactory a() throws AMapException;

    void a(com.amap.api.services.busline.e.a_2 listener);

    void b();

    void a(StationQuery query);

    StationQuery c();
}
