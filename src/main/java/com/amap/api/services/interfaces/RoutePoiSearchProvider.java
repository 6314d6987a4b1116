/*
 * Declares the route POI search provider: a query that can be set and read back, a listener, and
 * cancelSearch. searchRoutePoi takes no argument and returns a RoutePOISearchResult or throws
 * AMapException.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePoiSearchQuery;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;

public abstract interface RoutePoiSearchProvider
{
  public abstract void cancelSearch();
  
  public abstract void setOnRoutePoiSearchListener(RoutePOISearch.OnRoutePOISearchListener paramOnRoutePOISearchListener);
  
  public abstract void setQuery(RoutePoiSearchQuery paramRoutePoiSearchQuery);
  
  public abstract RoutePOISearchResult searchRoutePoi()
    throws AMapException;
  
  public abstract RoutePoiSearchQuery getQuery();
}
