package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.strings.codec.runtime.internal.StringDecoder;

public class de extends aa {
    private String j;
    private Context i;

    @Override
    protected Object a(String data) throws AMapException {
        return this.b(data);
    }

    public de(Context context, String tableId) {
        super(context, tableId);
        i = context;
        j = tableId;
    }

    @Override
    protected String h() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("")).append(z.f(i));
        sb.append(StringDecoder.decode("")).append(j);
        return sb.toString();
    }

    protected Integer b(String rawResult) throws AMapException {
        return 0;
    }

    @Override
    public String g() {
        return cu.c() + StringDecoder.decode("");
    }

}
