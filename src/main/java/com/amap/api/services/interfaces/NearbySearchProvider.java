/*
 * Declares the provider behind nearby search. It stores a user id, query and upload info, lets
 * upload listeners be added and removed, and uploads through a callback plus an int. searchNearby
 * returns a NearbySearchResult directly or throws AMapException.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;

public abstract interface NearbySearchProvider
{
  public abstract void destroy();
  
  public abstract void addUploadListener(NearbySearch.NearbyUploadListener paramNearbyUploadListener);
  
  public abstract void setNearbyQuery(NearbySearch.NearbySearchQuery paramNearbySearchQuery);
  
  public abstract void setUploadInfo(UploadInfo paramUploadInfo);
  
  public abstract void uploadNearbyInfo(UploadInfoCallback paramUploadInfoCallback, int paramInt);
  
  public abstract void setUserId(String paramString);
  
  /**
   * Receives the query as an argument, separate from the one stored through setNearbyQuery.
   */
  public abstract NearbySearchResult searchNearby(NearbySearch.NearbySearchQuery paramNearbySearchQuery)
    throws AMapException;
  
  public abstract void stopSearch();
  
  public abstract void removeUploadListener(NearbySearch.NearbyUploadListener paramNearbyUploadListener);
  
  public abstract void clearNearbyInfo();
}
