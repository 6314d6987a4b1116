/*
 * Builds a road-traffic query from a RoadTrafficQuery and parses the reply through
 * ResultParser.parseTrafficStatusResult.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.traffic.RoadTrafficQuery;
import com.amap.api.services.traffic.TrafficStatusResult;

public class TrafficStatusRequest extends SignedRequest{

	public TrafficStatusRequest(Context context,RoadTrafficQuery trafficQuery){
		super(context,trafficQuery);
	}
	
	  /**
     * 解析路况查询的返回结果。
     * 
     * @param inStr 待解析的结果字符串。
     * @return 路况的查询结果。
     * @throws AMapException
     */
    protected TrafficStatusResult parseTrafficStatus(final String inStr)
            throws AMapException {
        return ResultParser.parseTrafficStatusResult(inStr);
    }


	@Override
	protected Object parseResult(String result) throws AMapException {
		return parseTrafficStatus(result);
	}




	@Override
	public String getUrl() {
		return CloudRequestUtil.getHost() + com.b.a.a.a.b.a("");
	}

	
	@Override
	protected String executeWithRetry(){
		StringBuffer query = new StringBuffer();
		// The channel string leads, then the query's a(), b() and d() each follow a fixed piece;
		// none of these values is URL-encoded.
		query.append(com.b.a.a.a.b.a("")).append(AppInfoUtil.getChannelLogged(context));
        query.append(com.b.a.a.a.b.a("")).append(((RoadTrafficQuery)requestData).a()); 
        query.append(com.b.a.a.a.b.a("")).append(((RoadTrafficQuery)requestData).b());
        query.append(com.b.a.a.a.b.a("")).append(((RoadTrafficQuery)requestData).d());
		// Two fixed pieces close the query without any value from the query object.
		return query.append(com.b.a.a.a.b.a("")).append(com.b.a.a.a.b.a(""))
				.toString();
	}

}
