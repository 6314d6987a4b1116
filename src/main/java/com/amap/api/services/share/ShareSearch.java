/*
 * Produces share URLs for POIs, points and walk, bus, drive and ride routes by delegating to a
 * ShareSearchProvider created in the constructor. Each nested query class pairs a ShareFromTo,
 * holding start and end points with names, with an int mode. Every public method forwards to the
 * provider; when none could be created, setters do nothing and URL getters return null.
 */
package com.amap.api.services.share;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.PoiSearchImpl;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LatLonSharePoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.interfaces.ShareSearchProvider;
import com.protect.runtime.strings.util.StringDecryptor;

public class ShareSearch
{
  /**
   * Action, status and event codes are three separate sequences that each start at 0, so a bare
   * int does not tell which set it belongs to: 2 is SHARE_ACTION_DRIVE, SHARE_STATUS_NETWORK_ERROR
   * and SHARE_EVENT_SUCCESS alike.
   */
  public static final int SHARE_ACTION_WALK = 0;
  public static final int SHARE_ACTION_BUS = 1;
  public static final int SHARE_ACTION_DRIVE = 2;
  public static final int SHARE_ACTION_RIDE = 3;
  public static final int SHARE_ACTION_TAXI = 4;
  public static final int SHARE_ACTION_TRUCK = 5;
  public static final int SHARE_STATUS_OK = 0;
  public static final int SHARE_STATUS_PARAM_ERROR = 1;
  public static final int SHARE_STATUS_NETWORK_ERROR = 2;
  public static final int SHARE_STATUS_SERVER_ERROR = 3;
  public static final int SHARE_STATUS_TIMEOUT = 4;
  public static final int SHARE_STATUS_NO_RESULT = 5;
  public static final int SHARE_STATUS_QUOTA_EXCEEDED = 6;
  public static final int SHARE_STATUS_KEY_ERROR = 7;
  public static final int SHARE_STATUS_UNKNOWN = 8;
  public static final int SHARE_EVENT_START = 0;
  public static final int SHARE_EVENT_PROGRESS = 1;
  public static final int SHARE_EVENT_SUCCESS = 2;
  public static final int SHARE_EVENT_FAILURE = 3;
  public static final int SHARE_EVENT_CANCEL = 4;
  public static final int SHARE_EVENT_RETRY = 5;
  public static final int SHARE_EVENT_TIMEOUT = 6;
  public static final int SHARE_EVENT_DONE = 7;
  public static final int SHARE_EVENT_UNKNOWN = 8;
  /**
   * Null when both construction attempts fail; each method below checks it before delegating.
   */
  private ShareSearchProvider shareProvider;
  
  public ShareSearch(Context context)
  {
    try
    {
      // Requests the provider from DynamicLoader with PoiSearchImpl.class and a Context
      // constructor signature. A ServiceException is printed and leaves the field null, so the
      // fallback below runs.
      this.shareProvider = ((ShareSearchProvider)DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), StringDecryptor.decrypt(""), PoiSearchImpl.class, new Class[] { Context.class }, new Object[] { context }));
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
    // fall back to the bundled implementation when dynamic loading fails
    if (this.shareProvider == null) {
      try
      {
        // The bundled PoiSearchImpl serves as the ShareSearchProvider; if building it throws, the
        // error is printed and shareProvider stays null.
        this.shareProvider = new PoiSearchImpl(context);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void setShareListener(ShareSearchListener shareListener)
  {
    // Without a provider this and the other setters drop their argument without any error.
    if (this.shareProvider != null) {
      this.shareProvider.setShareListener(shareListener);
    }
  }
  
  public void setPoiItem(PoiItem item)
  {
    if (this.shareProvider != null) {
      this.shareProvider.setPoiItem(item);
    }
  }
  
  public void setRideQuery(RideShareQuery rideQuery)
  {
    if (this.shareProvider != null) {
      this.shareProvider.setRideQuery(rideQuery);
    }
  }
  
  public void setDriveQuery(DriveShareQuery driveQuery)
  {
    if (this.shareProvider != null) {
      this.shareProvider.setDriveQuery(driveQuery);
    }
  }
  
  public void setBusQuery(BusShareQuery busQuery)
  {
    if (this.shareProvider != null) {
      this.shareProvider.setBusQuery(busQuery);
    }
  }
  
  public void setWalkQuery(WalkShareQuery walkQuery)
  {
    if (this.shareProvider != null) {
      this.shareProvider.setWalkQuery(walkQuery);
    }
  }
  
  public void setSharePoint(LatLonSharePoint point)
  {
    if (this.shareProvider != null) {
      this.shareProvider.setSharePoint(point);
    }
  }
  
  public String getPoiShareUrl(PoiItem poiItem)
    throws AMapException
  {
    // Every URL getter returns null when there is no provider, so callers must handle a null URL
    // as well as an AMapException from the provider.
    if (this.shareProvider != null) {
      return this.shareProvider.getPoiShareUrl(poiItem);
    }
    return null;
  }
  
  public String getWalkShareUrl(WalkShareQuery walkQuery)
    throws AMapException
  {
    if (this.shareProvider != null) {
      return this.shareProvider.getWalkShareUrl(walkQuery);
    }
    return null;
  }
  
  public String getSharePointUrl(LatLonSharePoint point)
    throws AMapException
  {
    if (this.shareProvider != null) {
      return this.shareProvider.getSharePointUrl(point);
    }
    return null;
  }
  
  public String getRideShareUrl(RideShareQuery rideQuery)
    throws AMapException
  {
    if (this.shareProvider != null) {
      return this.shareProvider.getRideShareUrl(rideQuery);
    }
    return null;
  }
  
  public String getBusShareUrl(BusShareQuery busQuery)
    throws AMapException
  {
    if (this.shareProvider != null) {
      return this.shareProvider.getBusShareUrl(busQuery);
    }
    return null;
  }
  
  public String getDriveShareUrl(DriveShareQuery driveQuery)
    throws AMapException
  {
    if (this.shareProvider != null) {
      return this.shareProvider.getDriveShareUrl(driveQuery);
    }
    return null;
  }
  
  /**
   * Start and end of a shared route. Both points are stored as given without checks, and the names
   * keep their field defaults until a setter replaces them.
   */
  public static class ShareFromTo
  {
    private LatLonPoint from;
    private LatLonPoint to;
    /**
     * These defaults apply whenever setFromName or setToName is never called, and the setters
     * accept null.
     */
    private String fromName = StringDecryptor.decrypt("");
    
    private String toName = StringDecryptor.decrypt("");
    
    public ShareFromTo(LatLonPoint from, LatLonPoint to)
    {
      this.from = from;
      this.to = to;
    }
    
    public void setFromName(String fromName)
    {
      this.fromName = fromName;
    }
    
    public void setToName(String toName)
    {
      this.toName = toName;
    }
    
    public LatLonPoint getFrom()
    {
      return this.from;
    }
    
    public LatLonPoint getTo()
    {
      return this.to;
    }
    
    public String getFromName()
    {
      return this.fromName;
    }
    
    public String getToName()
    {
      return this.toName;
    }
  }
  
  /**
   * Ride share input: a ShareFromTo plus a mode int that is stored without validation.
   */
  public static class RideShareQuery
  {
    private ShareSearch.ShareFromTo query;
    private int mode;

    public RideShareQuery(ShareSearch.ShareFromTo query, int mode) {
      // Stores the ShareFromTo by reference, so later setFromName or setToName calls on it show
      // through getQuery.
      this.query = query;
      this.mode = mode;
    }
    
    public ShareSearch.ShareFromTo getQuery()
    {
      return this.query;
    }
    
    public int getMode()
    {
      return this.mode;
    }
  }
  
  /**
   * Bus share input with the same shape as the other route queries; it is passed whole to
   * setBusQuery or getBusShareUrl.
   */
  public static class BusShareQuery
  {
    private ShareSearch.ShareFromTo query;
    private int mode;

    public BusShareQuery(ShareSearch.ShareFromTo query, int mode) {
      this.query = query;
      this.mode = mode;
    }
    
    public int getMode()
    {
      return this.mode;
    }
    
    public ShareSearch.ShareFromTo getQuery()
    {
      return this.query;
    }
  }
  
  /**
   * Drive share input: endpoints plus an unchecked mode, handed to setDriveQuery or
   * getDriveShareUrl.
   */
  public static class DriveShareQuery
  {
    private ShareSearch.ShareFromTo query;
    private int mode;

    public DriveShareQuery(ShareSearch.ShareFromTo query, int mode) {
      this.query = query;
      this.mode = mode;
    }
    
    public int getMode()
    {
      return this.mode;
    }
    
    public ShareSearch.ShareFromTo getQuery()
    {
      return this.query;
    }
  }
  
  /**
   * Walk share input: endpoints plus an unchecked mode, handed to setWalkQuery or getWalkShareUrl.
   */
  public static class WalkShareQuery
  {
    private ShareSearch.ShareFromTo query;
    private int mode;

    public WalkShareQuery(ShareSearch.ShareFromTo query, int mode) {
      this.query = query;
      this.mode = mode;
    }
    
    public int getMode()
    {
      return this.mode;
    }
    
    public ShareSearch.ShareFromTo getQuery()
    {
      return this.query;
    }
  }
  
  /**
   * Declares six callbacks, one per share kind plus onShareFailure, each receiving a String and an
   * int.
   */
  public static abstract interface ShareSearchListener
  {
    public abstract void onWalkShare(String paramString, int paramInt);
    
    public abstract void onBusShare(String paramString, int paramInt);
    
    public abstract void onDriveShare(String paramString, int paramInt);
    
    public abstract void onRideShare(String paramString, int paramInt);
    
    public abstract void onTaxiShare(String paramString, int paramInt);
    
    public abstract void onShareFailure(String paramString, int paramInt);
  }
}
