/*
 * Builds the query string for a walking route from a RouteSearch.WalkRouteQuery and hands the
 * reply to ResultParser.parseWalkRouteResult, which produces the WalkRouteResult.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public class WalkRouteRequest extends SignedRequest
{
  public WalkRouteRequest(Context context, RouteSearch.WalkRouteQuery query)
  {
    super(context, query);
  }

  @Override
  protected String executeWithRetry()
  {
    StringBuffer requestParams = new StringBuffer();
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(AppInfoUtil.getChannelLogged(this.context));
    // Two points come from the query's a() object through a() and b(), each formatted with
    // CloudUtil.formatPoint and placed after its own fixed fragment.
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(CloudUtil.formatPoint(((RouteSearch.WalkRouteQuery)this.requestData).a().a()));
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(CloudUtil.formatPoint(((RouteSearch.WalkRouteQuery)this.requestData).a().b()));
    // Closes with a fixed parameter name and fixed value, the same for every walking query.
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));

    return requestParams.toString();
  }

  protected WalkRouteResult parseWalkRoute(String jsonData)
    throws AMapException
  {
    return ResultParser.parseWalkRouteResult(jsonData);
  }

  @Override
  public String getUrl() {
    // The URL is CloudRequestUtil.getHost() plus a fixed path, independent of the query.
    return CloudRequestUtil.getHost() + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
  }

  @Override
  protected Object parseResult(String data) throws AMapException
  {
    return parseWalkRoute(data);
  }
}
