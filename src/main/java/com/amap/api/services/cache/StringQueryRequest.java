/*
 * Builds a table request. The query string is a fixed prefix, the channel value from AppInfoUtil,
 * a fixed separator and the table id, which are kept in i and j for that. The request goes to the
 * base URL plus a fixed path.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.strings.codec.runtime.internal.StringDecoder;

public class StringQueryRequest extends SignedRequest {
    private String j;
    private Context i;

    @Override
    protected Object parseResult(String data) throws AMapException {
        return this.b(data);
    }

    public StringQueryRequest(Context context, String tableId) {
        super(context, tableId);
        i = context;
        j = tableId;
    }

    @Override
    protected String executeWithRetry() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("")).append(AppInfoUtil.getChannelLogged(i));
        sb.append(StringDecoder.decode("")).append(j);
        return sb.toString();
    }

    protected Integer b(String rawResult) throws AMapException {
        return 0;
    }

    /**
     * The path is appended to whatever CloudRequestUtil.getBaseUrl returns at call time.
     */
    @Override
    public String getUrl() {
        return CloudRequestUtil.getBaseUrl() + StringDecoder.decode("");
    }

}
