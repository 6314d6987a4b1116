/*
 * Queries bus lines or bus stations. The request data is either a BusLineQuery or, otherwise, a
 * StationQuery, and that type picks the URL suffix, the query string and the result type.
 * executeWithRetry builds the URL-encoded parameter string, and parseResult turns the JSON reply
 * into a result from the matching factory, keeping the page count and suggestions in instance
 * fields.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SuggestionCity;
import com.strings.codec.util.core.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BusLineRequest<T> extends SignedRequest<T, Object> {
    private int pageNum = 0;
    /**
     * Both suggestion lists start empty and keep their last parsed values on this instance when a
     * reply has no suggestion object.
     */
    private List<String> suggestionKeywords = new ArrayList<String>();
    private List<SuggestionCity> suggestionCities = new ArrayList<SuggestionCity>();

    public BusLineRequest(Context context, T requestData) {
        super(context, requestData);
    }

    /**
     * A BusLineQuery picks its suffix by search type, by line ID or by line name, and any other
     * search type gets an empty suffix. All other request data gets a single fixed suffix.
     */
    @Override
    public String getUrl() {
        String suffix = "";

        if (requestData instanceof BusLineQuery) {
            suffix = ((BusLineQuery) requestData).getSearchType() == BusLineQuery.SearchType.BY_LINE_ID ? StringDecryptor.decrypt("") : ((BusLineQuery) requestData).getSearchType() == BusLineQuery.SearchType.BY_LINE_NAME ? StringDecryptor
                    .decrypt("") : "";
        } else {
            suffix = StringDecryptor.decrypt("");
        }

        return CloudRequestUtil.getHost() + StringDecryptor.decrypt("") + suffix + StringDecryptor.decrypt("");
    }

    /**
     * Any exception, including a malformed JSON reply or request data that is neither query type,
     * is logged, and null is returned instead of a result.
     */
    @Override
    protected Object parseResult(String data) throws AMapException {
        Object obj = null;
        try {
            JSONObject root = new JSONObject(data);
            JSONObject info = root.optJSONObject(StringDecryptor.decrypt(""));
            if (info != null) {
                suggestionCities = ResultParser.parseSuggestionCities(info);
                suggestionKeywords = ResultParser.parseStringList(info);
            }

            // optInt yields 0 when the page count field is missing.
            pageNum = root.optInt(StringDecryptor.decrypt(""));

            if (requestData instanceof BusLineQuery) {
                final ArrayList<BusLineItem> busLines = ResultParser.parseBusLines(root);
                obj = com.amap.api.services.busline.BusLineResultFactory.create((BusLineQuery) requestData,
                        pageNum, suggestionCities, suggestionKeywords, busLines);
            } else {
                final ArrayList<BusStationItem> busStations = ResultParser.parseBusStations(root);
                obj = com.amap.api.services.busline.BusStationResultFactory.create((com.amap.api.services.busline.StationQuery) this.requestData,
                        pageNum, suggestionCities, suggestionKeywords, busStations);
            }

        } catch (Exception e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        return obj;
    }

    @Override
    protected String executeWithRetry() {
        StringBuilder buf = new StringBuilder();

        buf.append(StringDecryptor.decrypt(""));

        // A line-ID search sends only the encoded ID. Other bus line searches, and station
        // searches, send the city when it is non-empty, then the keyword, page size and page
        // number.
        if (requestData instanceof BusLineQuery) {
            BusLineQuery query = (BusLineQuery) requestData;

            buf.append(StringDecryptor.decrypt(""));

            if (query.getSearchType() == BusLineQuery.SearchType.BY_LINE_ID) {
                buf.append(StringDecryptor.decrypt("")).append(urlEncode(((BusLineQuery) requestData).getQueryString()));
            } else {
                String ct = query.getCity();
                if (!ResultParser.isNullOrEmpty(ct)) {
                    ct = urlEncode(ct);
                    buf.append(StringDecryptor.decrypt("")).append(ct);
                }
                buf.append(StringDecryptor.decrypt("") + urlEncode(query.getQueryString()));
                buf.append(StringDecryptor.decrypt("") + query.getPageSize());
                buf.append(StringDecryptor.decrypt("") + query.getPageNumber());
            }
        } else {
            // Any request data that is not a BusLineQuery must be a StationQuery, or this cast
            // throws a ClassCastException out of the method.
            com.amap.api.services.busline.StationQuery query = (com.amap.api.services.busline.StationQuery) requestData;
            String ct = query.getCity();
            if (!ResultParser.isNullOrEmpty(ct)) {
                ct = urlEncode(ct);
                buf.append(StringDecryptor.decrypt("")).append(ct);
            }
            buf.append(StringDecryptor.decrypt("") + urlEncode(query.getQueryString()));
            buf.append(StringDecryptor.decrypt("") + query.getPageSize());
            buf.append(StringDecryptor.decrypt("") + query.getPageNumber());
        }

        // The logged channel is appended last for every query type.
        buf.append(StringDecryptor.decrypt("") + AppInfoUtil.getChannelLogged(context));

        return buf.toString();
    }
}
