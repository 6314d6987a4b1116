package com.amap.api.services.a;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.d;
import com.encrypted.strings.core.runtime.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b extends aa {
    public b(Context context, d dVar) {
        super(context, dVar);
    }

    @Override
    protected String h() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(((d) this.a).a().a()).append(StringDecryptor.decrypt("")).append(((d) this.a).a().b());
        if (!TextUtils.isEmpty(((d) this.a).d())) {
            stringBuffer.append(StringDecryptor.decrypt("")).append(((d) this.a).d());
        }
        stringBuffer.append(StringDecryptor.decrypt("")).append((int) ((d) this.a).b());
        stringBuffer.append(StringDecryptor.decrypt("")).append(((d) this.a).c());
        stringBuffer.append(StringDecryptor.decrypt("") + z.f(this.d_3));
        stringBuffer.append(StringDecryptor.decrypt("")).append(cu.d());
        return stringBuffer.toString();
    }

    @Override
    protected Object a(String str) throws AMapException {
        return b(str);
    }

    protected RegeocodeAddress b(String str) throws AMapException {
        RegeocodeAddress regeocodeAddress = new RegeocodeAddress();
        try {
            JSONObject optJSONObject = new JSONObject(str).optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                regeocodeAddress.a(da.a(optJSONObject, StringDecryptor.decrypt("")));
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecryptor.decrypt(""));
                if (optJSONObject2 != null) {
                    da.a(optJSONObject2, regeocodeAddress);
                }
                regeocodeAddress.b(da.c(optJSONObject));
                JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    da.b(optJSONArray, regeocodeAddress);
                }
                optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    da.a(optJSONArray, regeocodeAddress);
                }
                optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray != null) {
                    da.c(optJSONArray, regeocodeAddress);
                }
            }
        } catch (JSONException e) {
            cv.a(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return regeocodeAddress;
    }

    @Override
    public String g() {
        return cu.a() + StringDecryptor.decrypt("");
    }
}
