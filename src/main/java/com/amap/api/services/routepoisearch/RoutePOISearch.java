package com.amap.api.services.routepoisearch;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.RoutePoiSearchCore;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.RoutePoiSearchProvider;

/**
 * Search for POIs of one kind along a route; results go to the listener on the main thread.
 */
public class RoutePOISearch {
    private RoutePoiSearchProvider routePoiProvider;

    public RoutePOISearch(Context context, RoutePoiSearchQuery query) {
        try {
            this.routePoiProvider = DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), "",
                    RoutePoiSearchCore.class, new Class[]{Context.class, RoutePoiSearchQuery.class}, new Object[]{context, query});
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // fall back to the bundled implementation when dynamic loading fails
        if (this.routePoiProvider == null) {
            this.routePoiProvider = new RoutePoiSearchCore(context, query);
        }
    }

    public void setOnRoutePOISearchListener(OnRoutePOISearchListener listener) {
        routePoiProvider.setOnRoutePoiSearchListener(listener);
    }

    public RoutePOISearchResult searchRoutePoi() throws AMapException {
        return routePoiProvider.searchRoutePoi();
    }

    // the provider starts its asynchronous search under the name cancelSearch
    public void searchRoutePoiAsync() {
        routePoiProvider.cancelSearch();
    }

    public interface OnRoutePOISearchListener {
        void a(RoutePOISearchResult result, int rCode);
    }

    /**
     * The kinds of POI a route POI search looks for.
     */
    public enum RoutePOISearchType {
        TypeGasStation, TypeMaintenanceStation, TypeATM, TypeToilet, TypeFillingStation, TypeServiceArea
    }
}
