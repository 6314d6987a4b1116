/*
 * Declares the operations behind input tips: a query with getter and setter, a listener, and two-
 * and three-argument parameter setters that may throw AMapException. It also declares stopSearch,
 * and searchInputtips, which returns the Tip list directly or throws AMapException.
 */
package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;

public abstract interface InputtipsProvider
{
  public abstract InputtipsQuery getQuery();
  
  public abstract void setOnInputtipsListener(Inputtips.InputtipsListener paramInputtipsListener);
  
  public abstract void setQuery(InputtipsQuery paramInputtipsQuery);
  
  public abstract void setParameter(String paramString1, String paramString2)
    throws AMapException;
  
  public abstract void addParameter(String paramString1, String paramString2, String paramString3)
    throws AMapException;
  
  public abstract void stopSearch();
  
  public abstract ArrayList<Tip> searchInputtips()
    throws AMapException;
}
