/*
 * Builds the query string for a search of points of interest along a route from a
 * RoutePoiSearchQuery and parses the reply into a RoutePOISearchResult. executeWithRetry sends the
 * channel and keyword, maps the POI type enum to a fixed type code, and sends either the route's
 * point list or a start point, end point and radius. Parsing reads the items from the JSON and
 * pairs them with the original query.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.routepoisearch.RoutePOIItem;
import com.amap.api.services.routepoisearch.RoutePoiSearchQuery;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePoiSearchRequest extends SignedRequest
{
  public RoutePoiSearchRequest(Context context, RoutePoiSearchQuery routeQuery)
  {
    super(context, routeQuery);
  }

  @Override
  protected String executeWithRetry()
  {
    StringBuffer requestParams = new StringBuffer();
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(AppInfoUtil.getChannelLogged(this.context));
    // The keyword goes through StringBuilder.append, so a null keyword is sent as the text null;
    // it is not URL-encoded.
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(new StringBuilder().append(((RoutePoiSearchQuery)this.requestData).getKeyword()).toString());
    String typeCode = "";
    try {
      // Each of six enum values selects its own code; any other value, or an exception during the
      // switch such as a NullPointerException for a null type, leaves the code empty.
      switch (((RoutePoiSearchQuery)this.requestData).getPoiType())
      {
      case TypeGasStation:
        typeCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        break;
      case TypeMaintenanceStation:
        typeCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        break;
      case TypeATM:
        typeCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        break;
      case TypeToilet:
        typeCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        break;
      case TypeFillingStation:
        typeCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        break;
      case TypeServiceArea:
        typeCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        break;
      default:
        typeCode = "";
      }

    }
    catch (Exception e)
    {
    }

    // A non-empty point list replaces start, end and radius entirely, so only one of the two forms
    // is ever sent.
    if ((((RoutePoiSearchQuery)this.requestData).getPoints() != null) && (((RoutePoiSearchQuery)this.requestData).getPoints().size() > 0))
      requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(CloudUtil.formatPoints(((RoutePoiSearchQuery)this.requestData).getPoints()));
    else
    {
      requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(CloudUtil.formatPoint(((RoutePoiSearchQuery)this.requestData).getStartPoint()));

      requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(CloudUtil.formatPoint(((RoutePoiSearchQuery)this.requestData).getEndPoint()));

      requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(new StringBuilder().append(((RoutePoiSearchQuery)this.requestData).getRadius()).toString());
    }

    // The type parameter is always appended, with an empty value when no type matched.
    requestParams.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(typeCode);

    return requestParams.toString();
  }

  protected RoutePOISearchResult parseRoutePoi(String result)
    throws AMapException
  {
    ArrayList<RoutePOIItem> items = new ArrayList<RoutePOIItem>();
    try {
      // Malformed JSON is only printed, and the result then wraps an empty item list rather than
      // failing.
      JSONObject jsonObject = new JSONObject(result);
      items = ResultParser.parseRoutePoiItems(jsonObject);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    return new RoutePOISearchResult(items, (RoutePoiSearchQuery)this.requestData);
  }

  @Override
  public String getUrl() {
    return CloudRequestUtil.getHost() + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
  }

  @Override
  protected Object parseResult(String data) throws AMapException
  {
    return parseRoutePoi(data);
  }
}
