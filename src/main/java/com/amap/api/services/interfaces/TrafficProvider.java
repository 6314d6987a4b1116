/*
 * Declares traffic status lookups in two forms. searchTrafficStatus returns a TrafficStatusResult
 * or throws AMapException. searchTrafficStatusAsync returns nothing, leaving the listener from
 * setTrafficListener as the interface's only result channel.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.traffic.RoadTrafficQuery;
import com.amap.api.services.traffic.TrafficStatusClient;
import com.amap.api.services.traffic.TrafficStatusResult;

public abstract interface TrafficProvider
{
  public abstract TrafficStatusResult searchTrafficStatus(RoadTrafficQuery paramRoadTrafficQuery)
    throws AMapException;
  
  public abstract void setTrafficListener(TrafficStatusClient.TrafficQueryListener paramTrafficQueryListener);
  
  public abstract void searchTrafficStatusAsync(RoadTrafficQuery paramRoadTrafficQuery);
}
