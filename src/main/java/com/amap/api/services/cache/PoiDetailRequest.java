/*
 * Requests the detail of one POI. The request string joins the ID passed in, several fixed pieces,
 * the key and the app channel. getUrl appends a fixed path to the host. parseResult reads the JSON
 * and turns the first object of one array into a PoiItem. Any parse failure is logged and gives
 * null.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.strings.codec.runtime.internal.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailRequest extends AbstractQueryRequest {

    @Override
    public Object parseResult(String data) throws AMapException {
        return this.f(data);
    }

    public PoiDetailRequest(Context context, String requestData) {
        super(context, requestData);
    }

    @Override
    public String getUrl() {
        return CloudRequestUtil.getHost() + StringDecoder.decode("");
    }

    public PoiItem f(String rawResult) throws AMapException {
        PoiItem item = null;

        try {
            JSONObject result = new JSONObject(rawResult);
            // JSON errors and every other exception are caught, logged and turned into a null
            // item, so callers must handle null.
            item = this.a(result);
        } catch (JSONException ex) {
            CloudUtil.logError(ex, StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception ex) {
            CloudUtil.logError(ex, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return item;
    }

    private PoiItem a(JSONObject result) throws JSONException {
        PoiItem item = null;
        if (result != null) {
            JSONArray joPoiArray = result.optJSONArray(StringDecoder.decode(""));
            // Only the first object is parsed. A missing or empty array, or a first element that
            // is not an object, gives null.
            if (joPoiArray != null && joPoiArray.length() > 0) {
                JSONObject joPoi = joPoiArray.optJSONObject(0);
                if (joPoi != null) {
                    item = ResultParser.parsePoiItem(joPoi);
                }
            }
        }

        return item;
    }

    @Override
    protected String executeWithRetry() {
        return this.i();
    }

    private String i() {
        StringBuilder strBuilder = new StringBuilder();
        // The cast relies on requestData holding the String given to the constructor.
        strBuilder.append(StringDecoder.decode("")).append((String) this.requestData);
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(StringDecoder.decode(""))
                .append(CloudRequestUtil.getKey());
        // The channel is joined to its fixed prefix before being appended.
        strBuilder.append(StringDecoder.decode("") + AppInfoUtil.getChannelLogged(context));
        return strBuilder.toString();
    }
}
