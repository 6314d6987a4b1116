/*
 * Builds the request for an administrative-district search and turns the JSON reply into a
 * DistrictResult. Each method casts the inherited requestData to DistrictSearchQuery.
 * executeWithRetry assembles the query string. getUrl appends a fixed path to
 * CloudRequestUtil.getHost(). parseResult hands the raw reply text to parseDistrictResult.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config2 extends SignedRequest{

    public Config2(Context context, DistrictSearchQuery districtSearchQuery){
        super(context, districtSearchQuery);
    }

       /**
     * 解析行政区域查询返回数据
     *
     * @param inStr 待解析的字符串
     * @return DistrictResult
     * @throws AMapException
     */
    protected DistrictResult parseDistrictResult(final String inStr)
            throws AMapException {
        DistrictResult districtResult = null;
        ArrayList<DistrictItem> subDistrict = new ArrayList<DistrictItem>();
        // The result is created before any parsing, so a reply that fails to parse still yields a
        // non-null result. subDistrict is passed in here and is only filled afterwards by
        // ResultParser.
        districtResult = new DistrictResult(
                (DistrictSearchQuery) requestData, subDistrict);
        try {
            JSONObject jsonObj = new JSONObject(inStr);
            // optInt yields 0 when the field is absent or not a number, so a missing count does
            // not throw.
            districtResult.a(jsonObj.optInt(com.b.a.a.a.b.a("")));
            JSONArray jsonDistricts = jsonObj
                    .optJSONArray(com.b.a.a.a.b.a(""));
            // optJSONArray returns null for a missing or non-array field, and the sub-district
            // list then stays empty.
            if (jsonDistricts != null) {
                ResultParser.parseSubDistricts(jsonDistricts, subDistrict, null);
            }
        } catch (JSONException e) {
            // Parse failures are logged, not rethrown, so the caller gets the result built so far
            // instead of an exception.
            CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""));
        } catch (Exception e) {
            CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""));
        }
        return districtResult;
    }

	@Override
	protected Object parseResult(String result) throws AMapException {
		return parseDistrictResult(result);
	}

	@Override
	public String getUrl() {
		return CloudRequestUtil.getHost() + com.b.a.a.a.b.a("");
	}

	@Override
	protected String executeWithRetry(){
		StringBuffer query = new StringBuffer();
		
		query.append(com.b.a.a.a.b.a(""));
		query.append(com.b.a.a.a.b.a("")).append(((DistrictSearchQuery)requestData).b());
		query.append(com.b.a.a.a.b.a("")).append(((DistrictSearchQuery) requestData).c());
		query.append(com.b.a.a.a.b.a("")).append(((DistrictSearchQuery) requestData).f());
		// Exactly one of two fixed pieces is appended, chosen by the query's a() flag.
		if (((DistrictSearchQuery) requestData).a()) {
			query.append(com.b.a.a.a.b.a(""));
		} else {
			query.append(com.b.a.a.a.b.a(""));
		}
		// The value held in page goes through urlEncode and is added only when i() is true.
		if (((DistrictSearchQuery) requestData).i()) {
			String page = urlEncode(((DistrictSearchQuery) requestData).d());
			query.append(com.b.a.a.a.b.a("")).append(page);
		}
		// The channel string from AppInfoUtil is appended last, after a fixed piece.
		return query.append(com.b.a.a.a.b.a("") + AppInfoUtil.getChannelLogged(context)).toString();
	}
}
