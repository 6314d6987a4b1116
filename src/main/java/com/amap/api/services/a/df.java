package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.strings.codec.runtime.internal.StringDecoder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class df extends aa {
    private com.amap.api.services.nearby.b.b_2 j;
    private Context i;

    @Override
    protected Object a(String data) throws AMapException {
        return this.b(data);
    }

    public df(Context context, com.amap.api.services.nearby.b.b_2 query) {
        super(context, query);
        i = context;
        this.j = query;
    }

    @Override
    protected String h() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("")).append(z.f(i));
        LatLonPoint point = j.a();
        sb.append(StringDecoder.decode("")).append(point.a()).append(StringDecoder.decode("")).append(point.b());
        sb.append(StringDecoder.decode("")).append(j.b());
        sb.append(StringDecoder.decode("")).append(j.c());
        sb.append(StringDecoder.decode("")).append(j.e());
        return sb.toString();
    }

    protected com.amap.api.services.nearby.c b(String rawResult) throws AMapException {
        com.amap.api.services.nearby.c result = null;
        try {
            JSONObject data = new JSONObject(rawResult);
            ArrayList<com.amap.api.services.nearby.a_2> infoList = da.a(data, j.c() == 1);
            result = new com.amap.api.services.nearby.c();
            result.a(infoList);
        } catch (JSONException ex) {
            cv.a(ex, StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return result;
    }

    @Override
    public String g() {
        return cu.c() + StringDecoder.decode("");
    }

}
