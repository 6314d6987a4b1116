/*
 * Declares the POI search provider: query, bound, language and POI id are stored through setters,
 * and a listener and cancelSearch are also declared. searchPoi and searchPoiDetail return their
 * result directly or throw AMapException.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public abstract interface PoiSearchProvider
{
  public abstract String getLanguage();
  
  public abstract void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener paramOnPoiSearchListener);
  
  public abstract void setQuery(PoiSearch.Query paramQuery);
  
  public abstract void setBound(PoiSearch.SearchBound paramSearchBound);
  
  public abstract void setLanguage(String paramString);
  
  /**
   * Receives the POI id as an argument, separate from the one stored through setPoiId.
   */
  public abstract PoiItem searchPoiDetail(String paramString)
    throws AMapException;
  
  public abstract PoiResult searchPoi()
    throws AMapException;
  
  public abstract void cancelSearch();
  
  public abstract void setPoiId(String paramString);
  
  public abstract PoiSearch.Query getQuery();
  
  public abstract PoiSearch.SearchBound getBound();
}
