/*
 * Builds a nearby upload request from the upload info: the app channel, the user ID, the
 * coordinates cut to six decimals and one more info value, joined into one string. getUrl appends
 * a fixed path to the base URL. The response body is not parsed.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.UploadInfo;
import com.strings.codec.runtime.internal.StringDecoder;

public class NearbyUploadRequest extends SignedRequest {
    private UploadInfo j;
    private Context i;

    @Override
    protected Object parseResult(String data) throws AMapException {
        return this.b(data);
    }

    public NearbyUploadRequest(Context context, UploadInfo query) {
        super(context, query);
        i = context;
        this.j = query;
    }

    @Override
    protected String executeWithRetry() {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("")).append(AppInfoUtil.getChannelLogged(i));
        sb.append(StringDecoder.decode("")).append(j.getUserID());

        LatLonPoint point = j.getPoint();
        // coordinates are truncated to six decimal places
        int bd09_y = (int) (point.getLatitude() * 1000000.0D);
        int bd09_x = (int) (point.getLongitude() * 1000000.0D);
        // Casting to int rounds toward zero, so a longitude of -116.3974567 becomes -116397456 and
        // then -116.397456. Float division keeps about seven significant digits, so the last
        // decimal can differ from the cut value.
        sb.append(StringDecoder.decode("")).append((float) bd09_y / 1000000.0F).append(StringDecoder.decode("")).append((float) bd09_x / 1000000.0F);
        sb.append(StringDecoder.decode("")).append(j.c());
        return sb.toString();
    }

    protected Integer b(String rawResult) throws AMapException {
        // Ignores the response and always returns 0, whatever the server sent.
        return 0;
    }

    @Override
    public String getUrl() {
        return CloudRequestUtil.getBaseUrl() + StringDecoder.decode("");
    }

}
