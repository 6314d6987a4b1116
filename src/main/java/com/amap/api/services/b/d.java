package com.amap.api.services.b;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

/**
 * The district search as the public entry drives it.
 */
public interface d {
    DistrictSearchQuery a();

    void a(DistrictSearchQuery query);

    DistrictResult b() throws AMapException;

    void c();

    void d();

    void a(com.amap.api.services.district.a_2.a_3 listener);
}
