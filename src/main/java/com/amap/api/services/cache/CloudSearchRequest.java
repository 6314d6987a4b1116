/*
 * Runs a cloud table search and returns a CloudResult. getUrl picks an endpoint suffix from the
 * query's bound type. executeWithRetry assembles the parameters in order: area, table id, filter
 * and sort text, keyword, user id, paging and channel. parseResult2 parses the response into
 * items. parseItems stores the response's total count in the count field, and parseResult2 reads
 * it afterwards when it builds the CloudResult.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.cloud.CloudSearch.CloudSearchQuery;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.lib.util.text.StringDecryptor;

/**
 * 检索请求类
 */

public class CloudSearchRequest extends BaseItemRequest {

    /**
     * Written only by parseItems, and it starts at 0. It is not reset between parses, so an empty
     * or failed response on this instance reports whatever value was set last.
     */
    private int count = 0;

    @Override
    public Object parseResult(String result) throws AMapException {
        return  parseResult2(result);
    }

    public CloudSearchRequest(Context context, CloudSearch.CloudSearchQuery query) {
        super(context, query);
    }

    @Override
    public String getUrl() {
        String baseUrl = CloudRequestUtil.getBaseUrl() + StringDecryptor.decrypt("");
        // 按范围类型选择接口
        String boundType = ((CloudSearchQuery) requestData).getBound().getType();

        if (boundType.equals(StringDecryptor.decrypt(""))) {
            return baseUrl + StringDecryptor.decrypt("");
        }
        if (boundType.equals(StringDecryptor.decrypt("")) || boundType.equals(StringDecryptor.decrypt(""))) {
            return baseUrl + StringDecryptor.decrypt("");

        }
        if (boundType.equals(StringDecryptor.decrypt(""))) {
            return baseUrl + StringDecryptor.decrypt("");
        }
        return baseUrl;
    }


    /**
     * 解析结果
     */
    public CloudResult parseResult2(String result) throws AMapException {
        // A CloudResult is returned even for empty input, with null items. If parsing throws,
        // searchPois stays null, and the result still carries the query, count, bound and page
        // size.
        CloudResult searchResult = null;
        ArrayList<CloudItem> searchPois = null;
        if (result != null && !result.equals("")) {
            try {
                JSONObject obj = new JSONObject(result);
                searchPois = parseItems(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchResult = CloudResult.create((CloudSearchQuery) requestData, count, ((CloudSearchQuery) requestData).getBound(),
                    ((CloudSearchQuery) requestData).getPageSize(), searchPois);
        } else {
            searchResult = CloudResult.create((CloudSearchQuery) requestData, count, ((CloudSearchQuery) requestData).getBound(),
                    ((CloudSearchQuery) requestData).getPageSize(), null);
        }
        return searchResult;
    }

    /**
     * 解析POI列表
     */
    private ArrayList<CloudItem> parseItems(JSONObject json) throws JSONException {
        // A response without the array key gives an empty list, not null, and leaves count
        // unchanged.
        ArrayList<CloudItem> items = new ArrayList<CloudItem>();
        if (json.has(StringDecryptor.decrypt(""))) {
            JSONArray jsonArray = json.optJSONArray(StringDecryptor.decrypt(""));
            // The count comes from its own field, not from the array length, so the two can
            // differ: three entries with a count of 42 give three items and count 42. If that
            // field is missing, getInt throws and parseResult2 drops the whole list.
            this.count = json.getInt(StringDecryptor.decrypt(""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                CloudItemDetail poi = parseItemDetail(object);
                fillItemExtras(poi, object);
                items.add(poi);
            }
        }
        return items;
    }

    @Override
    protected String executeWithRetry() {
        StringBuilder url = new StringBuilder();
        url.append(StringDecryptor.decrypt(""));
        // A null bound adds no area parameter; only the table id, filters and paging follow.
        if (((CloudSearchQuery) requestData).getBound() != null) {
            if (((CloudSearchQuery) requestData).getBound().getType().equals(StringDecryptor.decrypt(""))) {
                // The center is written latitude first, then longitude, each rounded by
                // formatCoordinate. The radius is appended unformatted.
                double x = CloudUtil.formatCoordinate(((CloudSearchQuery) requestData).getBound().getCenter().getLatitude());
                double y = CloudUtil.formatCoordinate(((CloudSearchQuery) requestData).getBound().getCenter().getLongitude());
                url.append(StringDecryptor.decrypt("")).append(x + StringDecryptor.decrypt("") + y);
                url.append(StringDecryptor.decrypt("")).append(((CloudSearchQuery) requestData).getBound().getRadius());
            }
            else if (((CloudSearchQuery) requestData).getBound().getType().equals(StringDecryptor.decrypt(""))) {
                LatLonPoint origin = ((CloudSearchQuery) requestData).getBound().getLowerLeft();
                LatLonPoint dest = ((CloudSearchQuery) requestData).getBound().getUpperRight();
                // The rectangle is emitted as lower-left latitude, lower-left longitude,
                // upper-right latitude, upper-right longitude; minY and maxY hold latitudes.
                double minX = CloudUtil.formatCoordinate(origin.getLongitude());
                double minY = CloudUtil.formatCoordinate(origin.getLatitude());
                double maxX = CloudUtil.formatCoordinate(dest.getLongitude());
                double maxY = CloudUtil.formatCoordinate(dest.getLatitude());
                url.append(StringDecryptor.decrypt("") + minY + StringDecryptor.decrypt("") + minX
                        + StringDecryptor.decrypt("") + maxY + StringDecryptor.decrypt("") + maxX);
            }
            else if (((CloudSearchQuery) requestData).getBound().getType().equals(StringDecryptor.decrypt(""))) {
                List<LatLonPoint> shape = ((CloudSearchQuery) requestData).getBound().getPolyPoints();
                // Polygon text is added only when there is at least one point. joinPoints skips
                // null points and trims the trailing separator.
                if (shape != null && shape.size() > 0) {
                    String polyStr = CloudUtil.joinPoints(shape, StringDecryptor.decrypt(""));
                    url.append(StringDecryptor.decrypt("")+polyStr);
                }
            }
            else if (((CloudSearchQuery) requestData).getBound().getType().equals(StringDecryptor.decrypt(""))) {
                // The district name is URL-encoded, unlike the numeric area values above.
                String city = urlEncode(((CloudSearchQuery) requestData).getBound().getDistrict());
                url.append(StringDecryptor.decrypt("")).append(city);
            }
        }

        url.append(StringDecryptor.decrypt("") + ((CloudSearchQuery) requestData).getTableId());
        // getQueryText joins custom parameters and sort rule. Text that is blank, including
        // whitespace only, adds no filter parameter.
        if (!CloudUtil.isEmpty(getQueryText())) {
            String filterStr = getQueryText();
            String encodeFilterStr = urlEncode(getQueryText());
            url.append(StringDecryptor.decrypt("")).append(encodeFilterStr);
        }

        // The keyword's text is encoded and added only when it is not blank.
        if (!CloudUtil.isEmpty(getExtraParams())) {
            url.append(StringDecryptor.decrypt("")).append(urlEncode(getExtraParams()));
        }

        // The id is encoded before the check. A null or empty user id appends a different fixed
        // fragment instead of the id parameter.
        String uid = urlEncode(((CloudSearchQuery) requestData).getUserId());
        if (((CloudSearchQuery) requestData).getUserId() == null || ((CloudSearchQuery) requestData).getUserId().equals("")) {
            url.append(StringDecryptor.decrypt(""));
        } else {
            url.append(StringDecryptor.decrypt("") + uid);
        }

        // Page size, page number and channel are always appended last, whatever the bound or
        // filters.
        url.append(StringDecryptor.decrypt("") + ((CloudSearchQuery) requestData).getPageSize());
        url.append(StringDecryptor.decrypt("") + ((CloudSearchQuery) requestData).getPageNum());
        url.append(StringDecryptor.decrypt("") + AppInfoUtil.getChannelLogged(context));
        return url.toString();
    }

    /**
     * Gives the keyword's toString(), or an empty string when there is no keyword.
     */
    private String getExtraParams() {
        String extra = "";
        if (((CloudSearchQuery) requestData).getKeyword() != null) {
            extra = ((CloudSearchQuery) requestData).getKeyword().toString();
        }
        return extra;
    }

    /**
     * 拼接自定义参数与排序规则
     */
    private String getQueryText() {
        // A separator is added only when both parts are non-blank. Custom text "a" with sort rule
        // "b" gives "a", the separator, then "b"; with a blank sort rule the result is just "a"
        // plus that blank.
        StringBuffer builder = new StringBuffer();
        String customParams = ((CloudSearchQuery) requestData).getCustomParamString();
        String sortRule = ((CloudSearchQuery) requestData).getSortRuleString();
        builder.append(customParams);
        if (!CloudUtil.isEmpty(customParams) && !CloudUtil.isEmpty(sortRule)) {
            builder.append(StringDecryptor.decrypt(""));
        }
        builder.append(sortRule);
        return builder.toString();
    }
}
