/*
 * Builds a nearby search request. executeWithRetry joins the app channel, the query's center
 * latitude and longitude and three more query values into one string. getUrl appends a fixed path
 * to the base URL. parseResult passes the response text to b, which reads the JSON into a list of
 * nearby infos and wraps it in a result.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.strings.codec.runtime.internal.StringDecoder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbySearchRequest extends SignedRequest {
    private NearbySearch.NearbySearchQuery j;
    private Context i;

    @Override
    protected Object parseResult(String data) throws AMapException {
        return this.b(data);
    }

    public NearbySearchRequest(Context context, NearbySearch.NearbySearchQuery query) {
        super(context, query);
        i = context;
        this.j = query;
    }

    @Override
    protected String executeWithRetry() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("")).append(AppInfoUtil.getChannelLogged(i));
        // The query's center point must be set, since its coordinates are read with no null check.
        LatLonPoint point = j.getCenterPoint();
        sb.append(StringDecoder.decode("")).append(point.getLatitude()).append(StringDecoder.decode("")).append(point.getLongitude());
        sb.append(StringDecoder.decode("")).append(j.b());
        sb.append(StringDecoder.decode("")).append(j.c());
        sb.append(StringDecoder.decode("")).append(j.e());
        return sb.toString();
    }

    protected NearbySearchResult b(String rawResult) throws AMapException {
        NearbySearchResult result = null;
        try {
            JSONObject data = new JSONObject(rawResult);
            // The parser's flag is true only when the query's c() returns 1. The same value is
            // also sent in the request string.
            ArrayList<NearbyInfo> infoList = ResultParser.parseNearbyInfos(data, j.c() == 1);
            result = new NearbySearchResult();
            result.a(infoList);
        } catch (JSONException ex) {
            // A malformed body is logged and null is returned instead of an exception. A result
            // object is made only after the list parses.
            CloudUtil.logError(ex, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return result;
    }

    @Override
    public String getUrl() {
        return CloudRequestUtil.getBaseUrl() + StringDecoder.decode("");
    }

}
