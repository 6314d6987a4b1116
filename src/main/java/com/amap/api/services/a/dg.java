package com.amap.api.services.a;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.strings.codec.runtime.internal.StringDecoder;

public class dg extends aa {
    private com.amap.api.services.nearby.d j;
    private Context i;

    @Override
    protected Object a(String data) throws AMapException {
        return this.b(data);
    }

    public dg(Context context, com.amap.api.services.nearby.d query) {
        super(context, query);
        i = context;
        this.j = query;
    }

    @Override
    protected String h() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("")).append(z.f(i));
        sb.append(StringDecoder.decode("")).append(j.b());

        LatLonPoint point = j.a();
        // coordinates are truncated to six decimal places
        int bd09_y = (int) (point.a() * 1000000.0D);
        int bd09_x = (int) (point.b() * 1000000.0D);
        sb.append(StringDecoder.decode("")).append((float) bd09_y / 1000000.0F).append(StringDecoder.decode("")).append((float) bd09_x / 1000000.0F);
        sb.append(StringDecoder.decode("")).append(j.c());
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
