package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.RouteSearch;

/**
 * The request of a ride route search: the key, the start and the target, answered by a ride route.
 */
public class RideRouteRequest extends SignedRequest {
    public RideRouteRequest(Context context, RouteSearch.RideRouteQuery query) {
        super(context, query);
    }

    @Override
    protected String executeWithRetry() {
        StringBuffer requestParams = new StringBuffer();
        requestParams.append("key=").append(AppInfoUtil.getChannelLogged(this.context));
        requestParams.append("&origin=").append(CloudUtil.formatPoint(((RouteSearch.RideRouteQuery) this.requestData).a().a()));
        requestParams.append("&destination=").append(CloudUtil.formatPoint(((RouteSearch.RideRouteQuery) this.requestData).a().b()));
        return requestParams.toString();
    }

    // the ride service's path is given nowhere: the request goes to the host
    @Override
    public String getUrl() {
        return CloudRequestUtil.getHost();
    }

    @Override
    protected Object parseResult(String data) throws AMapException {
        return ResultParser.parseRideRouteResult(data);
    }
}
