package com.amap.api.services.b;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.a_2;
import com.amap.api.services.geocoder.c;
import com.amap.api.services.geocoder.d;

import java.util.List;

/**
 * The geocode and reverse geocode search as the public entry drives it.
 */
public interface e {
    RegeocodeAddress a(d query) throws AMapException;

    List<GeocodeAddress> a(a_2 query) throws AMapException;

    void a(c.a_2 listener);

    void b(d query);

    void b(a_2 query);
}
