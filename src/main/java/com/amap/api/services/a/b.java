/*
 * Turns the coordinate and options held in a d request into a query string, and parses the JSON
 * reply into a RegeocodeAddress. executeWithRetry reads requestData to build the query, getUrl
 * joins the host with a fixed path, and parseResult hands the reply text to b, which fills the
 * address from optional nested objects and arrays.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.cache.AppInfoUtil;
import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.ResultParser;
import com.amap.api.services.cache.SignedRequest;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.d;
import com.encrypted.strings.core.runtime.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b extends SignedRequest {
    public b(Context context, d dVar) {
        super(context, dVar);
    }

    @Override
    protected String executeWithRetry() {
        // The query is a run of segments, each a decrypted literal followed by a value; latitude
        // comes before longitude.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(((d) this.requestData).a().getLatitude()).append(StringDecryptor.decrypt("")).append(((d) this.requestData).a().getLongitude());
        // TextUtils.isEmpty is true for null and "", so either case drops this segment entirely.
        if (!TextUtils.isEmpty(((d) this.requestData).d())) {
            stringBuffer.append(StringDecryptor.decrypt("")).append(((d) this.requestData).d());
        }
        // The cast truncates any fraction, so a value of 1000.7 is sent as 1000.
        stringBuffer.append(StringDecryptor.decrypt("")).append((int) ((d) this.requestData).b());
        stringBuffer.append(StringDecryptor.decrypt("")).append(((d) this.requestData).c());
        stringBuffer.append(StringDecryptor.decrypt("") + AppInfoUtil.getChannelLogged(this.context));
        stringBuffer.append(StringDecryptor.decrypt("")).append(CloudRequestUtil.getKey());
        return stringBuffer.toString();
    }

    @Override
    protected Object parseResult(String str) throws AMapException {
        // Always returns a RegeocodeAddress, never null, even when the reply has no usable
        // content.
        return b(str);
    }

    protected RegeocodeAddress b(String str) throws AMapException {
        RegeocodeAddress regeocodeAddress = new RegeocodeAddress();
        try {
            // optJSONObject returns null when the key is missing, so such a reply yields an empty
            // address rather than an exception.
            JSONObject optJSONObject = new JSONObject(str).optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                regeocodeAddress.a(ResultParser.getStringField(optJSONObject, StringDecryptor.decrypt("")));
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecryptor.decrypt(""));
                if (optJSONObject2 != null) {
                    ResultParser.parseRegeocodeAddress(optJSONObject2, regeocodeAddress);
                }
                // The POI parser receives the whole outer object, unlike the roads, crossroads and
                // AOI parsers, which get arrays.
                regeocodeAddress.b(ResultParser.parsePoiItems(optJSONObject));
                JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    ResultParser.parseRoads(optJSONArray, regeocodeAddress);
                }
                optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    ResultParser.parseCrossroads(optJSONArray, regeocodeAddress);
                }
                optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    ResultParser.parseAois(optJSONArray, regeocodeAddress);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged, not rethrown, so callers get whatever fields were set
            // before the failure.
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return regeocodeAddress;
    }

    @Override
    public String getUrl() {
        return CloudRequestUtil.getHost() + StringDecryptor.decrypt("");
    }
}
