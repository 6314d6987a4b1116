/*
 * Builds an input-tips query from an InputtipsQuery and parses the reply into a list of Tip via
 * ResultParser.parseTips. executeWithRetry sends the keyword, an optional city and type, a
 * city-limit choice, an optional location, the channel and the key. parseResult hands the raw text
 * to parseTips.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InputTipRequest extends SignedRequest{
	public InputTipRequest(Context context, InputtipsQuery inputTipsQuery){
		super(context,inputTipsQuery);
	}
	
	protected ArrayList<Tip> parseTips(final String in)
            throws AMapException {
        // tipList stays null if the reply is not valid JSON, so parseResult can return null. Only
        // JSONException is caught; other exceptions from ResultParser.parseTips reach the caller.
        ArrayList<Tip> tipList = null;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(in);
            tipList = ResultParser.parseTips(jsonObj);
        } catch (JSONException e) {
            CloudUtil.logError(e, com.b.a.a.a.b.a(""),
                    com.b.a.a.a.b.a(""));
        }
        return tipList;
    }


	@Override
	public String getUrl() {
		return CloudRequestUtil.getHost() + com.b.a.a.a.b.a("");
	}
	
	@Override
    protected String executeWithRetry() {
        StringBuffer query = new StringBuffer();
        // The keyword is always sent and URL-encoded; city and type below are URL-encoded too, but
        // only when non-empty.
        query.append(com.b.a.a.a.b.a("")).append(com.b.a.a.a.b.a("")).append(
					urlEncode(((InputtipsQuery)requestData).getKeyword()));

        String city = ((InputtipsQuery)requestData).getCity();
        if (!ResultParser.isNullOrEmpty(city)) {
			query.append(com.b.a.a.a.b.a("")).append(
					urlEncode(city));
        }

        String type = ((InputtipsQuery)requestData).getType();
        if (!ResultParser.isNullOrEmpty(type)) {
			query.append(com.b.a.a.a.b.a("")).append(
					urlEncode(type));
        }
        
        // One of two fixed pieces is always appended, so the city-limit setting is sent whether it
        // is true or false.
        if (((InputtipsQuery)requestData).getCityLimit()) {
			query.append(com.b.a.a.a.b.a(""));
        } else {
			query.append(com.b.a.a.a.b.a(""));
        }

        LatLonPoint latLonPoint = ((InputtipsQuery)requestData).getLocation();
        if (latLonPoint != null) {
            // Latitude comes before longitude, joined by a fixed piece; with no location the pair
            // is left out entirely.
            query.append(com.b.a.a.a.b.a("")).append(latLonPoint.getLatitude())
                    .append(com.b.a.a.a.b.a("")).append(latLonPoint.getLongitude());
        }
		query.append(com.b.a.a.a.b.a("")).append(AppInfoUtil.getChannelLogged(context));
        query.append(com.b.a.a.a.b.a("")).append(CloudRequestUtil.getKey());
        return query.toString();
    }

	@Override
	protected Object parseResult(String result) throws AMapException {
		return parseTips(result);
	}

}
