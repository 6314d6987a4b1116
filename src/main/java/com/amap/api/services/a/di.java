package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.strings.codec.runtime.internal.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class di extends dh {

    @Override
    public Object a(String data) throws AMapException {
        return this.f(data);
    }

    public di(Context context, String requestData) {
        super(context, requestData);
    }

    @Override
    public String g() {
        return cu.a() + StringDecoder.decode("");
    }

    public PoiItem f(String rawResult) throws AMapException {
        PoiItem item = null;

        try {
            JSONObject result = new JSONObject(rawResult);
            item = this.a(result);
        } catch (JSONException ex) {
            cv.a(ex, StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception ex) {
            cv.a(ex, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return item;
    }

    private PoiItem a(JSONObject result) throws JSONException {
        PoiItem item = null;
        if (result != null) {
            JSONArray joPoiArray = result.optJSONArray(StringDecoder.decode(""));
            if (joPoiArray != null && joPoiArray.length() > 0) {
                JSONObject joPoi = joPoiArray.optJSONObject(0);
                if (joPoi != null) {
                    item = da.d(joPoi);
                }
            }
        }

        return item;
    }

    @Override
    protected String h() {
        return this.i();
    }

    private String i() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(StringDecoder.decode("")).append((String) this.a);
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(StringDecoder.decode(""));
        strBuilder.append(StringDecoder.decode(""))
                .append(com.amap.api.services.core.b.c().d());
        strBuilder.append(StringDecoder.decode("") + z.f(d_3));
        return strBuilder.toString();
    }
}
