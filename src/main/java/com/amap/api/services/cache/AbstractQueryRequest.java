/*
 * Base for signed query requests that adds one test for whether a response body carries no data.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.strings.codec.runtime.internal.StringDecoder;

abstract class AbstractQueryRequest<T, V>
        extends SignedRequest<T, V> {

    public AbstractQueryRequest(Context context, T requestData) {
        super(context, requestData);
    }

    /**
     * True for null, for empty text and for text equal to one fixed decoded marker.
     */
    protected boolean isEmptyResponse(String data) {
        return data == null || data.equals("")
                || data.equals(StringDecoder.decode("CQw="));
    }
}
