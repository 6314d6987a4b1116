/*
 * Fetches one cloud item by id and turns the response text into a CloudItemDetail.
 * executeWithRetry builds the query string from the logged channel and the query's id and key.
 * getUrl adds a decrypted path to the base URL from CloudRequestUtil. parseResult reads only the
 * first element of a named array and fills it through the inherited parseItemDetail(JSONObject)
 * and fillItemExtras helpers. Malformed JSON is printed and yields null rather than an exception.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.AMapException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.lib.util.text.StringDecryptor;

/**
 * 点详情请求类
 */

public class CloudItemDetailRequest extends BaseItemRequest {

    @Override
    public Object parseResult(String result) throws AMapException {
        return  parseItemDetail(result);
    }

    public CloudItemDetailRequest(Context context, CloudDetailQuery query) {
        super(context, query);
    }

    @Override
    public String getUrl() {
        return CloudRequestUtil.getBaseUrl() + StringDecryptor.decrypt("");
    }



    /**
     * 解析点详情
     */
    public CloudItemDetail parseItemDetail(String result) throws AMapException {
        // Null or empty text returns null without parsing. JSON and other exceptions are caught
        // and printed, so bad content reaches the caller as null, not as an AMapException.
        CloudItemDetail itemDetail = null;
        if (result != null && !result.equals("")) {
            try {
                JSONObject obj = new JSONObject(result);
                itemDetail = parseFirstDetail(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemDetail;
    }

    private CloudItemDetail parseFirstDetail(JSONObject jsonObject) throws JSONException {
        CloudItemDetail itemDetail = null;
        if (jsonObject != null && jsonObject.has(StringDecryptor.decrypt(""))) {
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
            // An empty array yields null. When several entries arrive, only index 0 is used and
            // the rest are ignored.
            if (jsonArray.length() > 0) {
                JSONObject object = jsonArray.getJSONObject(0);
                itemDetail = parseItemDetail(object);
                // fillItemExtras gets the detail built from this same JSON element, so it must run
                // after parseItemDetail has created it.
                fillItemExtras(itemDetail, object);
            }
        }
        return itemDetail;
    }

    @Override
    protected String executeWithRetry() {
        StringBuilder url = new StringBuilder();
        url.append(StringDecryptor.decrypt(""));
        // requestData is cast to CloudDetailQuery, the type the constructor accepts. The parts are
        // appended in the order channel, id, then key, each after its decrypted separator.
        url.append(AppInfoUtil.getChannelLogged(context));

        url.append(StringDecryptor.decrypt(""));
        url.append(((CloudDetailQuery) requestData).id);

        url.append(StringDecryptor.decrypt(""));
        url.append(StringDecryptor.decrypt(""));
        url.append(((CloudDetailQuery) requestData).key);
        return url.toString();
    }

}
