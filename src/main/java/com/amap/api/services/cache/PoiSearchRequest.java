/*
 * Turns a PoiSearchParams into a query string and endpoint for a point-of-interest search and
 * parses the JSON reply into a PoiResult. getUrl and executeWithRetry both branch on the search
 * bound, which is either absent or one of several shape types, each adding its own path suffix or
 * geometry parameters. parsePoiResult reads an integer field, the items and an optional suggestion
 * block, keeping the integer and the suggestions in fields that are passed to PoiResult.create
 * along with the query, bound and page number.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiSearchRequest extends AbstractQueryRequest {
    /**
     * Set by parsePoiResult; becomes 0 when the reply lacks the field, and keeps the previous
     * call's value when the reply is null.
     */
    private int pageIndex = 0;
    /**
     * Both suggestion lists start empty and are replaced only when a reply holds a suggestion
     * object, so they carry over between calls on the same instance.
     */
    private List<String> suggestedKeywords = new ArrayList<String>();
    private List<SuggestionCity> suggestedCities = new ArrayList<SuggestionCity>();

    public PoiSearchRequest(Context context, PoiSearchParams params) {
        super(context, params);
    }

    public PoiResult parsePoiResult(String jsonData) throws AMapException {
        ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
        // A null reply yields a result with no items and the current field values instead of
        // throwing.
        if (jsonData == null) {
            return PoiResult.create(((PoiSearchParams) this.requestData).query, ((PoiSearchParams) this.requestData).bound, suggestedKeywords, suggestedCities, ((PoiSearchParams) this.requestData).query
                    .getPageNum(), pageIndex, poiItems);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            // optInt gives 0 when the field is absent or not numeric.
            pageIndex = jsonObj.optInt(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            poiItems = ResultParser.parsePoiItems(jsonObj);
            // Without the suggestion key, or when its value is not an object, the suggestion
            // fields keep their earlier values.
            if (!jsonObj.has(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""))) {
                return PoiResult.create(((PoiSearchParams) this.requestData).query, ((PoiSearchParams) this.requestData).bound, suggestedKeywords, suggestedCities, ((PoiSearchParams) this.requestData).query
                        .getPageNum(), pageIndex, poiItems);
            }
            JSONObject suggestionObj = jsonObj.optJSONObject(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            if (suggestionObj == null) {
                return PoiResult.create(((PoiSearchParams) this.requestData).query, ((PoiSearchParams) this.requestData).bound, suggestedKeywords, suggestedCities, ((PoiSearchParams) this.requestData).query
                        .getPageNum(), pageIndex, poiItems);
            }
            suggestedCities = ResultParser.parseSuggestionCities(suggestionObj);
            suggestedKeywords = ResultParser.parseStringList(suggestionObj);
        } catch (JSONException e) {
            // Errors are logged and fall through to the final create, so items already parsed are
            // still returned; a failure in the JSONObject constructor leaves the item list empty.
            CloudUtil.logError(e, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        } catch (Exception e) {
            CloudUtil.logError(e, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        }

        return PoiResult.create(((PoiSearchParams) this.requestData).query, ((PoiSearchParams) this.requestData).bound, suggestedKeywords, suggestedCities, ((PoiSearchParams) this.requestData).query
                .getPageNum(), pageIndex, poiItems);
    }

    /**
     * Appends in a fixed order: bound geometry, city, keyword, key, page number, page size,
     * optional category, filter, fixed fragments, channel, sort and extension flags, and, only
     * without a bound, the sort flag and a location.
     */
    @Override
    protected String executeWithRetry() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));

        if (((PoiSearchParams) this.requestData).bound != null) {
            // First shape type: the centre is written longitude then latitude, each passed through
            // CloudUtil.formatCoordinate, then the range and the distance-limit flag.
            if (((PoiSearchParams) this.requestData).bound.getShapeType().equals(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""))) {
                double lon = CloudUtil.formatCoordinate(((PoiSearchParams) this.requestData).bound.getCenter().getLongitude());
                double lat = CloudUtil.formatCoordinate(((PoiSearchParams) this.requestData).bound.getCenter().getLatitude());
                urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(lon + com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + lat);
                urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(((PoiSearchParams) this.requestData).bound.getRange());
                urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(getBoolText(((PoiSearchParams) this.requestData).bound.isDistanceLimit()));
            } else if (((PoiSearchParams) this.requestData).bound.getShapeType().equals(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""))) {
                // Second shape type: the lower-left and upper-right corners, each written
                // longitude first.
                LatLonPoint lowerLeftPoint = ((PoiSearchParams) this.requestData).bound.getLowerLeft();
                LatLonPoint upperRightPoint = ((PoiSearchParams) this.requestData).bound.getUpperRight();
                double leftLat = CloudUtil.formatCoordinate(lowerLeftPoint.getLatitude());
                double leftLon = CloudUtil.formatCoordinate(lowerLeftPoint.getLongitude());
                double rightLat = CloudUtil.formatCoordinate(upperRightPoint.getLatitude());
                double rightLon = CloudUtil.formatCoordinate(upperRightPoint.getLongitude());
                urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + leftLon + com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + leftLat + com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + rightLon + com.textcrypt.lib.core.util.StringDecryptor.decrypt(
                        "") + rightLat);
            } else if (((PoiSearchParams) this.requestData).bound.getShapeType().equals(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""))) {
                List<LatLonPoint> polygonPoints = ((PoiSearchParams) this.requestData).bound.getPolygonPoints();
                // Third shape type: the points are added only when the list is non-empty; a null
                // or empty list, or any other shape type, adds no geometry.
                if (polygonPoints != null && polygonPoints.size() > 0) {
                    urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + CloudUtil.formatPoints(polygonPoints));
                }
            }
        }

        String cityName = ((PoiSearchParams) this.requestData).query.getCity();
        // isEmptyResponse decides whether the city is sent; when it is, it is URL-encoded first.
        if (!isEmptyResponse(cityName)) {
            String encodedCity = urlEncode(cityName);
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(encodedCity);
        }

        // Keyword and filter are always sent, URL-encoded, even when empty; category is sent only
        // when it has non-blank text and, unlike them, is not encoded.
        String encodedKeyword = urlEncode(((PoiSearchParams) this.requestData).query.getQueryString());
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + encodedKeyword);
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(CloudRequestUtil.getKey());
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + ((PoiSearchParams) this.requestData).query.getPageNum());
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + ((PoiSearchParams) this.requestData).query.getPageSize());
        String category = ((PoiSearchParams) this.requestData).query.getCategory();
        if ((category != null) && (category.trim().length() > 0)) {
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + ((PoiSearchParams) this.requestData).query.getCategory());
        }
        String filter = urlEncode(((PoiSearchParams) this.requestData).query.getFilter());
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + filter);
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + AppInfoUtil.getChannelLogged(this.context));
        // For each of the two flags, exactly one of two fixed fragments is appended.
        if (((PoiSearchParams) this.requestData).query.isDistanceSort()) {
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        } else {
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        }
        if (((PoiSearchParams) this.requestData).query.isExtension()) {
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        } else {
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
        }

        // A query location is used only when no bound is set, so a bound takes precedence over it.
        if ((((PoiSearchParams) this.requestData).bound == null) && (((PoiSearchParams) this.requestData).query.getLocation() != null)) {
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(getBoolText(((PoiSearchParams) this.requestData).query.isDistanceSort()));
            double lon = CloudUtil.formatCoordinate(((PoiSearchParams) this.requestData).query.getLocation().getLongitude());
            double lat = CloudUtil.formatCoordinate(((PoiSearchParams) this.requestData).query.getLocation().getLatitude());
            urlBuilder.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(lon + com.textcrypt.lib.core.util.StringDecryptor.decrypt("") + lat);
        }

        return urlBuilder.toString();
    }

    /**
     * Maps a boolean to one of two fixed text values used in the query.
     */
    private String getBoolText(boolean b) {
        return b ? com.textcrypt.lib.core.util.StringDecryptor.decrypt("") : com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
    }

    @Override
    public String getUrl() {
        // The path suffix depends on the bound: one for no bound, one for a single shape type, one
        // shared by two others; an unmatched shape type gets no extra suffix.
        String baseUrl = CloudRequestUtil.getHost() + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        if (((PoiSearchParams) this.requestData).bound == null) {
            baseUrl = baseUrl + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        } else if (((PoiSearchParams) this.requestData).bound.getShapeType().equals(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""))) {
            baseUrl = baseUrl + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        } else if ((((PoiSearchParams) this.requestData).bound.getShapeType().equals(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""))) || (((
                PoiSearchParams) this.requestData).bound.getShapeType().equals(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")))) {
            baseUrl = baseUrl + com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
        }
        return baseUrl;
    }

    @Override
    public Object parseResult(String rawData) throws AMapException {
        return parsePoiResult(rawData);
    }
}
