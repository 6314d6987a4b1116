/*
 * Builds a geocoding query and parses the reply into a list of GeocodeAddress. Each method casts
 * requestData to com.amap.api.services.geocoder.a_2. executeWithRetry sends its URL-encoded a()
 * value and an optional b() value, followed by the channel and CloudRequestUtil.getKey().
 * parseResult delegates to parseGeocodeAddresses.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeRequest extends SignedRequest{
	public GeocodeRequest(Context context,com.amap.api.services.geocoder.a_2 geocodeQuery){
		super(context,geocodeQuery);
	}
	
	 /**
     * 地址解析信息
     * 
     * @param in 待解析的字符串
     * @return ArrayList
     * @throws AMapException
     */
    protected ArrayList<GeocodeAddress> parseGeocodeAddresses(final String in)
            throws AMapException {
        // The list starts empty, so an unparsable reply or a zero count returns an empty list.
        ArrayList<GeocodeAddress> geocodeAddressList = new ArrayList<GeocodeAddress>();
        try {
            JSONObject jsonObj = new JSONObject(in);
            // The list is parsed only when the count field is present and above zero. getInt
            // throws JSONException on a non-numeric value, and that is logged below.
            if (jsonObj.has(com.b.a.a.a.b.a(""))
                    && jsonObj.getInt(com.b.a.a.a.b.a("")) > 0) {
                geocodeAddressList = ResultParser.parseGeocodeAddresses(jsonObj);
            }
        } catch (JSONException e) {
            CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""));
        } catch (Exception e) {
            CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""));
        }
        return geocodeAddressList;
    }
	@Override
	protected Object parseResult(String result) throws AMapException {
		return parseGeocodeAddresses(result);
	}

	@Override
	public String getUrl() {
		return CloudRequestUtil.getHost() + com.b.a.a.a.b.a("");
	}

	@Override
    protected String executeWithRetry(){
        StringBuffer query = new StringBuffer();
        query.append(com.b.a.a.a.b.a("")).append(com.b.a.a.a.b.a(""))
                .append(urlEncode(((com.amap.api.services.geocoder.a_2)requestData).a()));

        // b() is optional: a null or empty value leaves it out of the query.
        String adcode = ((com.amap.api.services.geocoder.a_2)requestData).b();
        if (!ResultParser.isNullOrEmpty(adcode)) {
			query.append(com.b.a.a.a.b.a("")).append(
					urlEncode(adcode));
        }
		query.append(com.b.a.a.a.b.a("") + AppInfoUtil.getChannelLogged(context));
		query.append(com.b.a.a.a.b.a("")).append(CloudRequestUtil.getKey());
        return query.toString();
    }
}
