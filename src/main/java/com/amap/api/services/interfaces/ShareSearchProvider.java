/*
 * Declares everything ShareSearch delegates to. There is one setter per share input (ride, bus,
 * walk and drive queries, a share point and a POI item) plus a listener setter. Six URL getters
 * each take their input as an argument and return the URL as a String or throw AMapException.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.share.ShareSearch;

public abstract interface ShareSearchProvider
{
  /**
   * ShareSearch calls every method of this interface, each behind its own check that a provider
   * exists.
   */
  public abstract void setShareListener(ShareSearch.ShareSearchListener paramShareSearchListener);
  
  public abstract void setRideQuery(ShareSearch.RideShareQuery paramRideShareQuery);
  
  public abstract void setBusQuery(ShareSearch.BusShareQuery paramBusShareQuery);
  
  public abstract void setWalkQuery(ShareSearch.WalkShareQuery paramWalkShareQuery);
  
  public abstract void setDriveQuery(ShareSearch.DriveShareQuery paramDriveShareQuery);
  
  public abstract void setSharePoint(LatLonSharePoint paramLatLonSharePoint);
  
  public abstract void setPoiItem(PoiItem paramPoiItem);
  
  public abstract String getRideShareUrl(ShareSearch.RideShareQuery paramRideShareQuery)
    throws AMapException;
  
  public abstract String getBusShareUrl(ShareSearch.BusShareQuery paramBusShareQuery)
    throws AMapException;
  
  public abstract String getWalkShareUrl(ShareSearch.WalkShareQuery paramWalkShareQuery)
    throws AMapException;
  
  public abstract String getDriveShareUrl(ShareSearch.DriveShareQuery paramDriveShareQuery)
    throws AMapException;
  
  public abstract String getSharePointUrl(LatLonSharePoint paramLatLonSharePoint)
    throws AMapException;
  
  public abstract String getPoiShareUrl(PoiItem paramPoiItem)
    throws AMapException;
}
