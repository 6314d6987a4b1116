/*
 * Builds the query string for a driving route search and parses the reply through
 * ResultParser.parseDriveRouteResult. Every step casts requestData to RouteSearch.DriveRouteQuery.
 * executeWithRetry reads the nested object from a() for two points and optional text values, then
 * adds the query's own values and flags. parseResult forwards the raw reply, and no errors are
 * caught in this class.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

public class DriveRouteRequest extends SignedRequest{

	public DriveRouteRequest(Context context,RouteSearch.DriveRouteQuery driveRouteQuery){
		super(context,driveRouteQuery);
	}
	
	
	
	 /**
     * 解析路径规划返回结果
     * 
     * @param in
     *            待解析的字符串
     * @return DriveRouteResult
     * @throws AMapException
     */
    protected DriveRouteResult parseDriveRouteResult(final String in)
            throws AMapException {
        return ResultParser.parseDriveRouteResult(in);
    }
	
	@Override
	protected Object parseResult(String result) throws AMapException {
		return parseDriveRouteResult(result);
	}


	@Override
	public String getUrl() {
		return CloudRequestUtil.getHost()+com.b.a.a.a.b.a("");
	}
	
	@Override	
	protected String executeWithRetry(){
		StringBuffer query = new StringBuffer();
		query.append(com.b.a.a.a.b.a("")).append(AppInfoUtil.getChannelLogged(context));
		// When a() is null, no points or optional values are sent; only the parts after this block
		// are appended.
		if (((RouteSearch.DriveRouteQuery) requestData).a() != null) {
			query.append(com.b.a.a.a.b.a("")).append(
					CloudUtil.formatPoint(((RouteSearch.DriveRouteQuery) requestData).a().a()));
			if (!ResultParser.isNullOrEmpty(((RouteSearch.DriveRouteQuery) requestData).a().c())) {
				query.append(com.b.a.a.a.b.a("")).append(((RouteSearch.DriveRouteQuery) requestData).a().c());
			}
			query.append(com.b.a.a.a.b.a("")).append(
					CloudUtil.formatPoint(((RouteSearch.DriveRouteQuery) requestData).a().b()));
			if (!ResultParser.isNullOrEmpty(((RouteSearch.DriveRouteQuery) requestData).a().d())) {
				query.append(com.b.a.a.a.b.a("")).append(((RouteSearch.DriveRouteQuery) requestData).a().d());
			}
			// e(), f() and g() are checked independently, so a null or empty one is skipped
			// without affecting the others.
			if (!ResultParser.isNullOrEmpty(((RouteSearch.DriveRouteQuery) requestData).a().e())) {
				query.append(com.b.a.a.a.b.a("")).append(((RouteSearch.DriveRouteQuery) requestData).a().e());
			}
			if (!ResultParser.isNullOrEmpty(((RouteSearch.DriveRouteQuery) requestData).a().f())) {
				query.append(com.b.a.a.a.b.a(""))
						.append(((RouteSearch.DriveRouteQuery) requestData).a().f());
			}
			if (!ResultParser.isNullOrEmpty(((RouteSearch.DriveRouteQuery) requestData).a().g())) {
				query.append(com.b.a.a.a.b.a("")).append(((RouteSearch.DriveRouteQuery) requestData).a().g());
			}
		}
		// b() becomes text by concatenation with an empty string, so a number is appended as its
		// decimal form and a null object as "null".
		query.append(com.b.a.a.a.b.a("")).append("" + ((RouteSearch.DriveRouteQuery) requestData).b());
		query.append(com.b.a.a.a.b.a(""));
		// f(), h() and e() are appended only when their flags g(), i() and j() are true, and only
		// e() is URL-encoded.
		if (((RouteSearch.DriveRouteQuery) requestData).g()) {
			query.append(com.b.a.a.a.b.a("")).append(((RouteSearch.DriveRouteQuery) requestData).f());
		}
		if (((RouteSearch.DriveRouteQuery) requestData).i()) {
			query.append(com.b.a.a.a.b.a("")).append(((RouteSearch.DriveRouteQuery) requestData).h());
		}
		if (((RouteSearch.DriveRouteQuery) requestData).j()) {
			query.append(com.b.a.a.a.b.a("")).append(
					urlEncode(((RouteSearch.DriveRouteQuery) requestData).e()));
		}
		// Ends with a fixed piece; the channel string was placed first.
		return query.append(com.b.a.a.a.b.a("")).toString();
	}
	
	
}
