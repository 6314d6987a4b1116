/*
 * Builds and parses a bus route search request on top of SignedRequest. executeWithRetry assembles
 * the query string from the query object held in requestData. It adds the channel value, the two
 * formatted points from the query's a() object, an optional URL-encoded city code, then the b()
 * and d() values and a fixed trailing pair. getUrl joins the host from CloudRequestUtil with a
 * fixed path. parseResult hands the response JSON to ResultParser to get a BusRouteResult.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.text.crypto.core.util.StringDecryptor;

public class BusRouteRequest extends SignedRequest {
    public BusRouteRequest(Context context, RouteSearch.BusRouteQuery query) {
        super(context, query);
    }

    @Override
    protected Object parseResult(String resultJson) throws AMapException {
        return parseBusResult(resultJson);
    }

    @Override
    protected String executeWithRetry() {

        // Each decrypted prefix is appended directly before its value, so reordering these appends
        // changes which value follows which prefix.
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(StringDecryptor.decrypt(""))
                .append(AppInfoUtil.getChannelLogged(context));
        urlBuffer.append(StringDecryptor.decrypt(""))
                .append(CloudUtil.formatPoint(((RouteSearch.BusRouteQuery) requestData).a().a()));
        urlBuffer.append(StringDecryptor.decrypt(""))
                .append(CloudUtil.formatPoint(((RouteSearch.BusRouteQuery) requestData).a().b()));
        String cityCode = ((RouteSearch.BusRouteQuery) requestData).c();
        // When c() is null or empty this block is skipped, and no prefix or value for the city
        // code is added.
        if (!ResultParser.isNullOrEmpty(cityCode)) {
            cityCode = urlEncode(cityCode);
            urlBuffer.append(StringDecryptor.decrypt(""))
                    .append(cityCode);
        }
        // appended a second time, with the value encoded above
        if (!ResultParser.isNullOrEmpty(((RouteSearch.BusRouteQuery) requestData).c())) {
            urlBuffer.append(StringDecryptor.decrypt(""))
                    .append(cityCode);
        }
        // Concatenating with an empty string turns the b() value into its string form, whatever
        // its type.
        urlBuffer.append(StringDecryptor.decrypt(""))
                .append("" + ((RouteSearch.BusRouteQuery) requestData).b());
        urlBuffer.append(StringDecryptor.decrypt(""))
                .append(((RouteSearch.BusRouteQuery) requestData).d());
        urlBuffer.append(StringDecryptor.decrypt(""))
                .append(StringDecryptor.decrypt(""));
        return urlBuffer.toString();
    }

    protected BusRouteResult parseBusResult(String resultJson)
            throws AMapException {
        return ResultParser.parseBusRouteResult(resultJson);
    }

    @Override
    public String getUrl() {
        String host = CloudRequestUtil.getHost();
        String url = host + StringDecryptor.decrypt("");

        return url;
    }
}
