package com.amap.api.services.a;

import android.content.Context;

import com.strings.codec.runtime.internal.StringDecoder;

abstract class dh<T, V>
        extends aa<T, V> {

    public dh(Context context, T requestData) {
        super(context, requestData);
    }

    protected boolean b(String data) {
        return data == null || data.equals("")
                || data.equals(StringDecoder.decode("CQw="));
    }
}
