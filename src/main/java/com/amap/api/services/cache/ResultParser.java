/*
 * Turns JSON from map search responses into the SDK's result objects: POIs, bus lines and
 * stations, districts, geocode and reverse-geocode addresses, tips, nearby entries, bus, drive,
 * walk and ride routes, weather, and traffic status. Some public entry points take an already
 * parsed JSONObject and let JSONException propagate; the route, weather and traffic entry points
 * take raw response text and rethrow JSON failures as AMapException. Nested parsers compose top
 * down, for example bus route, then paths, then steps, then walk, bus line, doorway, railway and
 * taxi parts. Field reads go through getStringField, getLatLonPoint and the parse*Safe helpers,
 * which turn missing, blank or sentinel values into empty strings, null points or zero, so most
 * absent fields do not stop parsing. The only shared state is the static FALLBACK_REGIONS table,
 * which is read after reverse-geocode fields are set.
 */
package com.amap.api.services.cache;

import android.text.TextUtils;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.help.Tip;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.poisearch.IndoorData;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiItemExtension;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.api.services.road.Crossroad;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.District;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Railway;
import com.amap.api.services.route.RailwaySpace;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearchCity;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.api.services.routepoisearch.RoutePOIItem;
import com.amap.api.services.traffic.TrafficStatusEvaluation;
import com.amap.api.services.traffic.TrafficStatusInfo;
import com.amap.api.services.traffic.TrafficStatusResult;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherLive;
import com.base.util.text.codec.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from one static table, so the public parsers can be called in any order and from
 * any caller; the one ordering rule is inside parseRegeocodeAddress, where the region fallback
 * must follow the setters it reads.
 */
public class ResultParser {
    /**
     * Six region strings are decoded once when the class loads. isFallbackRegion compares trimmed
     * input against each trimmed entry, so the order of entries does not matter and a duplicate
     * entry changes nothing.
     */
    private static String[] FALLBACK_REGIONS = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    /**
     * Builds one NearbyInfo per array element. The array is read with getJSONArray, so a missing
     * or non-array value throws JSONException to the caller. The isUpLoadInfo flag only decides
     * which int setter receives the same parsed number.
     */
    public static ArrayList<NearbyInfo> parseNearbyInfos(JSONObject jSONObject, boolean isUpLoadInfo) throws JSONException {
        ArrayList<NearbyInfo> arrayList;
        JSONArray optJSONArray = jSONObject.getJSONArray(StringDecryptor.decrypt(""));
        if (optJSONArray == null || optJSONArray.length() == 0) {
            arrayList = new ArrayList<NearbyInfo>();
        } else {
            arrayList = new ArrayList<NearbyInfo>();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws when an element is not an object, so one bad element ends
                // the whole call instead of being skipped.
                JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                String stringField = getStringField(jSONObject2, StringDecryptor.decrypt(""));
                String stringField2 = getStringField(jSONObject2, StringDecryptor.decrypt(""));
                // Starts at zero so a missing or malformed location still produces a point at 0,0
                // rather than a null point.
                double[] dArr = {0.0d, 0.0d};
                if (stringField2 != null) {
                    String[] split = stringField2.split(StringDecryptor.decrypt(""));
                    // Only an exact two-part value is used. For parts 116.4 and 39.9, dArr becomes
                    // {116.4, 39.9} and the point is built as LatLonPoint(39.9, 116.4), second
                    // part first; an empty value splits into one part and leaves both at 0.
                    if (split.length == 2) {
                        dArr[0] = parseDoubleSafe(split[0]);
                        dArr[1] = parseDoubleSafe(split[1]);
                    }
                }
                String stringField3 = getStringField(jSONObject2, StringDecryptor.decrypt(""));
                String stringField4 = getStringField(jSONObject2, StringDecryptor.decrypt(""));
                // Both numbers go through the safe parsers, so empty or non-numeric text gives 0
                // and the failure is only logged, never thrown.
                long parseLongSafe = parseLongSafe(stringField4);
                int parseIntSafe = parseIntSafe(stringField3);
                LatLonPoint latLonPoint = new LatLonPoint(dArr[1], dArr[0]);
                NearbyInfo nearbyInfo = new NearbyInfo();
                nearbyInfo.a(stringField);
                nearbyInfo.a(parseLongSafe);
                nearbyInfo.a(latLonPoint);
                // The same parsed int goes to b() for upload results and to a() otherwise; the
                // other setter is not called at all.
                if (isUpLoadInfo) {
                    nearbyInfo.b(parseIntSafe);
                } else {
                    nearbyInfo.a(parseIntSafe);
                }
                arrayList.add(nearbyInfo);
            }
        }
        return arrayList;
    }

    /**
     * 解析城市对象（SuggestionCity）集合
     */
    public static ArrayList<SuggestionCity> parseSuggestionCities(JSONObject jSONObject) throws JSONException, NumberFormatException {
        // The result is never null: a missing key, a non-array value or an array of non-objects
        // all end in an empty list, with non-object elements skipped silently.
        ArrayList<SuggestionCity> arrayList = new ArrayList<SuggestionCity>();
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String stringField = getStringField(optJSONObject, StringDecryptor.decrypt(""));
                        String stringField2 = getStringField(optJSONObject, StringDecryptor.decrypt(""));
                        String stringField3 = getStringField(optJSONObject, StringDecryptor.decrypt(""));
                        // The fourth value goes through parseIntSafe, so text such as 12 gives 12
                        // while blank or non-numeric text gives 0.
                        int parseIntSafe = parseIntSafe(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        arrayList.add(new SuggestionCity(stringField, stringField2, stringField3, parseIntSafe));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects every element as text with optString, keeping array order; a missing or non-array
     * value gives an empty list. The object itself must not be null.
     */
    public static ArrayList<String> parseStringList(JSONObject jSONObject) throws JSONException {
        ArrayList<String> arrayList = new ArrayList<String>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                arrayList.add(optJSONArray.optString(i));
            }
        }
        return arrayList;
    }

    /**
     * Returns an empty list for a null object or a missing or empty array; non-object elements are
     * skipped and every remaining element goes through parsePoiItem.
     */
    public static ArrayList<PoiItem> parsePoiItems(JSONObject jSONObject) throws JSONException {
        ArrayList<PoiItem> arrayList = new ArrayList<PoiItem>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (!(optJSONArray == null || optJSONArray.length() == 0)) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parsePoiItem(optJSONObject));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Fills a PoiItem in a fixed sequence: four constructor values, a run of string and point
     * setters, an optional number, a boolean, sub-POIs, indoor data, an extension, two more
     * strings and last the photos. Almost all reads use getStringField or getLatLonPoint, so
     * absent keys leave empty strings or null points rather than throwing.
     */
    public static PoiItem parsePoiItem(JSONObject jSONObject) throws JSONException {
        String stringField = getStringField(jSONObject, StringDecryptor.decrypt(""));
        LatLonPoint latLonPoint = getLatLonPoint(jSONObject, StringDecryptor.decrypt(""));
        String stringField2 = getStringField(jSONObject, StringDecryptor.decrypt(""));
        String stringField3 = getStringField(jSONObject, StringDecryptor.decrypt(""));
        PoiItem poiItem = new PoiItem(stringField, latLonPoint, stringField2, stringField3);
        poiItem.g(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.h(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.m(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.l(getStringField(jSONObject, StringDecryptor.decrypt("")));
        // The number is optional; it is parsed as a float and then cast, which truncates toward
        // zero, so 3.7 stores 3 and -2.9 stores -2.
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            String stringField4 = getStringField(jSONObject, StringDecryptor.decrypt(""));
            if (!isNullOrEmpty(stringField4)) {
                try {
                    float parseFloat = Float.parseFloat(stringField4);
                    poiItem.a((int) parseFloat);
                } catch (NumberFormatException e) {
                    CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } catch (Exception e2) {
                    CloudUtil.logError(e2, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
        poiItem.f(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.e(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        poiItem.b(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        poiItem.i(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.j(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.k(getStringField(jSONObject, StringDecryptor.decrypt("")));
        // isEmptyString treats null, the empty string and one sentinel value alike, so the boolean
        // is true only when this field holds real content.
        if (isEmptyString(getStringField(jSONObject, StringDecryptor.decrypt("")))) {
            poiItem.a(false);
        } else {
            poiItem.a(true);
        }
        poiItem.n(getStringField(jSONObject, StringDecryptor.decrypt("")));
        ArrayList<SubPoiItem> arrayList = new ArrayList<SubPoiItem>();
        // Sub-POIs are touched only when the key exists: a present key with a non-array value
        // stores an empty list, while a missing key leaves the sub-POI list unset.
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray == null) {
                poiItem.a(arrayList);
            } else {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseSubPoiItem(optJSONObject));
                    }
                }
                poiItem.a(arrayList);
            }
        }
        // parseIndoorData and parsePoiItemExtension always build an object, filled with defaults
        // when their nested object is absent, so neither setter receives null.
        poiItem.a(parseIndoorData(jSONObject, StringDecryptor.decrypt("")));
        poiItem.a(parsePoiItemExtension(jSONObject, StringDecryptor.decrypt("")));
        poiItem.o(getStringField(jSONObject, StringDecryptor.decrypt("")));
        poiItem.p(getStringField(jSONObject, StringDecryptor.decrypt("")));
        // Photos come last; parsePhotos may fall back to keys on this same POI object when the
        // nested photo object gives nothing.
        parsePhotos(poiItem, jSONObject);
        return poiItem;
    }

    /**
     * Mirrors the start of parsePoiItem: four constructor values, two strings, and an optional
     * number parsed as float and truncated to int, with any parse error logged and ignored.
     */
    private static SubPoiItem parseSubPoiItem(JSONObject jSONObject) throws JSONException {
        String stringField = getStringField(jSONObject, StringDecryptor.decrypt(""));
        LatLonPoint latLonPoint = getLatLonPoint(jSONObject, StringDecryptor.decrypt(""));
        String stringField2 = getStringField(jSONObject, StringDecryptor.decrypt(""));
        String stringField3 = getStringField(jSONObject, StringDecryptor.decrypt(""));
        SubPoiItem subPoiItem = new SubPoiItem(stringField, latLonPoint, stringField2, stringField3);
        subPoiItem.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        subPoiItem.e(getStringField(jSONObject, StringDecryptor.decrypt("")));
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            String stringField4 = getStringField(jSONObject, StringDecryptor.decrypt(""));
            if (!isNullOrEmpty(stringField4)) {
                try {
                    subPoiItem.a((int) Float.parseFloat(stringField4));
                } catch (NumberFormatException e) {
                    CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } catch (Exception e2) {
                    CloudUtil.logError(e2, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        }
        return subPoiItem;
    }

    /**
     * Returns an empty list for a null object or a missing or empty array; each object element is
     * parsed together with its bus lines by parseBusStation.
     */
    public static ArrayList<BusStationItem> parseBusStations(JSONObject jSONObject) throws JSONException {
        ArrayList<BusStationItem> arrayList = new ArrayList<BusStationItem>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (!(optJSONArray == null || optJSONArray.length() == 0)) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseBusStation(optJSONObject));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds on parseBasicBusStation with two more strings and a list of bus lines, each read by
     * parseBusLine without schedule or stop data. The line list is always set, empty when the
     * array is missing.
     */
    public static BusStationItem parseBusStation(JSONObject jSONObject) throws JSONException {
        BusStationItem parseBasicBusStation = parseBasicBusStation(jSONObject);
        if (parseBasicBusStation != null) {
            parseBasicBusStation.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
            parseBasicBusStation.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            ArrayList<BusLineItem> arrayList = new ArrayList<BusLineItem>();
            if (optJSONArray == null) {
                parseBasicBusStation.a(arrayList);
            } else {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseBusLine(optJSONObject));
                    }
                }
                parseBasicBusStation.a(arrayList);
            }
        }
        return parseBasicBusStation;
    }

    /**
     * Reads only the three core station values. parseBusStation and parseBusLineDetail both start
     * from it, so a change here affects stations seen from both sides.
     */
    public static BusStationItem parseBasicBusStation(JSONObject jSONObject) throws JSONException {
        BusStationItem busStationItem = new BusStationItem();
        busStationItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busStationItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        busStationItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        return busStationItem;
    }

    /**
     * Reads the summary values of a line, including a point list from getLatLonPoints, which is
     * null when its key is absent. parseBusLineDetail calls this first and then adds schedule and
     * stop data.
     */
    public static BusLineItem parseBusLine(JSONObject jSONObject) throws JSONException {
        BusLineItem busLineItem = new BusLineItem();
        busLineItem.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busLineItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busLineItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busLineItem.a(getLatLonPoints(jSONObject, StringDecryptor.decrypt("")));
        busLineItem.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busLineItem.e(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busLineItem.f(getStringField(jSONObject, StringDecryptor.decrypt("")));
        return busLineItem;
    }

    /**
     * Unlike parseBusStations, each element here gets the full detail parse with its stop list.
     * The object must not be null, since it is dereferenced directly.
     */
    public static ArrayList<BusLineItem> parseBusLines(JSONObject jSONObject) throws JSONException {
        ArrayList<BusLineItem> arrayList = new ArrayList<BusLineItem>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(parseBusLineDetail(optJSONObject));
                }
            }
        }
        return arrayList;
    }

    /**
     * Two time values go through CloudUtil.parseDate, three numbers through parseFloatSafe, giving
     * 0 when blank or malformed, and a second point list is read before the stops. Stops use
     * parseBasicBusStation, so they carry no nested lines and parsing never recurses back into
     * parseBusLine.
     */
    public static BusLineItem parseBusLineDetail(JSONObject jSONObject) throws JSONException {
        BusLineItem parseBusLine = parseBusLine(jSONObject);
        if (parseBusLine != null) {
            parseBusLine.a(CloudUtil.parseDate(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            parseBusLine.b(CloudUtil.parseDate(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            parseBusLine.g(getStringField(jSONObject, StringDecryptor.decrypt("")));
            parseBusLine.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            parseBusLine.b(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            parseBusLine.c(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            parseBusLine.b(getLatLonPoints(jSONObject, StringDecryptor.decrypt("")));
            ArrayList<BusStationItem> arrayList = new ArrayList<BusStationItem>();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray == null) {
                parseBusLine.c(arrayList);
            } else {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseBasicBusStation(optJSONObject));
                    }
                }
                parseBusLine.c(arrayList);
            }
        }
        return parseBusLine;
    }

    /**
     * Works by mutual recursion with parseSubDistricts: every nested element is parsed by
     * parseDistrict again, so the depth of the returned tree matches the nesting in the JSON. A
     * fresh list is passed at each level so children of different parents never share a list.
     */
    public static DistrictItem parseDistrict(JSONObject jSONObject) throws JSONException {
        DistrictItem districtItem = new DistrictItem();
        districtItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        districtItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        districtItem.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        districtItem.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        districtItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            String string = jSONObject.getString(StringDecryptor.decrypt(""));
            // A non-empty value is split into a string array on a separator from StringDecryptor;
            // an empty value leaves the array unset.
            if (string != null && string.length() > 0) {
                districtItem.a(string.split(StringDecryptor.decrypt("")));
            }
        }
        parseSubDistricts(jSONObject.optJSONArray(StringDecryptor.decrypt("")), new ArrayList<DistrictItem>(), districtItem);
        return districtItem;
    }

    /**
     * Appends each object element to the given list, then stores that list on the parent. A null
     * array leaves both untouched; a null parent still gets its children added to the list but
     * nothing is stored.
     */
    public static void parseSubDistricts(JSONArray jSONArray, ArrayList<DistrictItem> arrayList, DistrictItem districtItem) throws JSONException {
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(parseDistrict(optJSONObject));
                }
            }
            if (districtItem != null) {
                districtItem.a(arrayList);
            }
        }
    }

    /**
     * Each GeocodeAddress takes eight strings and a point. Two of the strings come from a nested
     * object; getStringField returns an empty string when that object is missing, so no separate
     * null check is needed.
     */
    public static ArrayList<GeocodeAddress> parseGeocodeAddresses(JSONObject jSONObject) throws JSONException {
        ArrayList<GeocodeAddress> arrayList = new ArrayList<GeocodeAddress>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (!(optJSONArray == null || optJSONArray.length() == 0)) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        GeocodeAddress geocodeAddress = new GeocodeAddress();
                        geocodeAddress.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.d(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.e(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.f(getStringField(optJSONObject.optJSONObject(StringDecryptor.decrypt("")), StringDecryptor.decrypt("")));
                        geocodeAddress.g(getStringField(optJSONObject.optJSONObject(StringDecryptor.decrypt("")), StringDecryptor.decrypt("")));
                        geocodeAddress.h(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                        geocodeAddress.i(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        arrayList.add(geocodeAddress);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Tips take six strings and an optional point. Unlike parseNearbyInfos, the point parts go
     * straight to Double.parseDouble, so non-numeric text throws NumberFormatException out of this
     * method.
     */
    public static ArrayList<Tip> parseTips(JSONObject jSONObject) throws JSONException {
        ArrayList<Tip> arrayList = new ArrayList<Tip>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                Tip tip = new Tip();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    tip.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    tip.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    tip.d(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    tip.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    tip.e(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    tip.f(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    String stringField = getStringField(optJSONObject, StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(stringField)) {
                        String[] split = stringField.split(StringDecryptor.decrypt(""));
                        // Exactly two parts are needed: parts 120.1 and 30.2 become
                        // LatLonPoint(30.2, 120.1); any other count leaves the point unset.
                        if (split.length == 2) {
                            tip.a(new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                        }
                    }
                    arrayList.add(tip);
                }
            }
        }
        return arrayList;
    }

    /**
     * The array must not be null, since its length is read without a check. The list is always
     * stored on the address, empty when no element is an object.
     */
    public static void parseCrossroads(JSONArray jSONArray, RegeocodeAddress regeocodeAddress) throws JSONException {
        List<Crossroad> arrayList = new ArrayList<Crossroad>();
        for (int i = 0; i < jSONArray.length(); i++) {
            Crossroad crossroad = new Crossroad();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                crossroad.f(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                crossroad.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                crossroad.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                crossroad.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                crossroad.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                crossroad.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                crossroad.d(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                crossroad.e(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                arrayList.add(crossroad);
            }
        }
        regeocodeAddress.c(arrayList);
    }

    /**
     * Same contract as parseCrossroads: a non-null array is required, non-object elements are
     * skipped, and the list, possibly empty, is always stored.
     */
    public static void parseRoads(JSONArray jSONArray, RegeocodeAddress regeocodeAddress) throws JSONException {
        List<RegeocodeRoad> arrayList = new ArrayList<RegeocodeRoad>();
        for (int i = 0; i < jSONArray.length(); i++) {
            RegeocodeRoad regeocodeRoad = new RegeocodeRoad();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                regeocodeRoad.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                regeocodeRoad.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                regeocodeRoad.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                regeocodeRoad.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                regeocodeRoad.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                arrayList.add(regeocodeRoad);
            }
        }
        regeocodeAddress.a(arrayList);
    }

    /**
     * Fills the given address in place. A missing street-number object still produces a
     * StreetNumber, with empty strings, a null point and a 0 number, because every getter accepts
     * a null object.
     */
    public static void parseRegeocodeAddress(JSONObject jSONObject, RegeocodeAddress regeocodeAddress) throws JSONException {
        regeocodeAddress.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        regeocodeAddress.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        regeocodeAddress.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        regeocodeAddress.e(getStringField(jSONObject, StringDecryptor.decrypt("")));
        regeocodeAddress.f(getStringField(jSONObject, StringDecryptor.decrypt("")));
        regeocodeAddress.g(getStringField(jSONObject, StringDecryptor.decrypt("")));
        // optJSONObject may give null here; getStringField returns an empty string for a null
        // object, so a missing nested object is tolerated.
        regeocodeAddress.h(getStringField(jSONObject.optJSONObject(StringDecryptor.decrypt("")), StringDecryptor.decrypt("")));
        regeocodeAddress.i(getStringField(jSONObject.optJSONObject(StringDecryptor.decrypt("")), StringDecryptor.decrypt("")));
        StreetNumber streetNumber = new StreetNumber();
        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
        streetNumber.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
        streetNumber.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
        streetNumber.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
        streetNumber.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
        streetNumber.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
        regeocodeAddress.a(streetNumber);
        // Always stores a list, empty when the business-area array is missing or empty.
        regeocodeAddress.d(parseBusinessAreas(jSONObject));
        regeocodeAddress.j(getStringField(jSONObject, StringDecryptor.decrypt("")));
        // Must stay after the setters above, since it reads c() and d() and may copy b() into c().
        applyRegionFallback(regeocodeAddress);
    }

    // c() 为空且 d() 在 FALLBACK_REGIONS 中时，以 b() 补齐 c()
    private static void applyRegionFallback(RegeocodeAddress regeocodeAddress) {
        // Example: c() is empty and d(), once trimmed, equals one of the table entries, so c()
        // takes b()'s value; when c() already holds text nothing changes.
        if ((regeocodeAddress.c() == null || regeocodeAddress.c().length() < 1) && isFallbackRegion(regeocodeAddress.d())) {
            regeocodeAddress.c(regeocodeAddress.b());
        }
    }

    /**
     * Null or empty input never matches. Otherwise both sides are trimmed before comparing, so
     * input with extra spaces around a table entry still matches it.
     */
    private static boolean isFallbackRegion(String str) {
        if (str == null || str.length() < 1) {
            return false;
        }
        for (String trim : FALLBACK_REGIONS) {
            if (str.trim().equals(trim.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one BusinessArea per object element with a point and a string. The object must not be
     * null; an absent or empty array gives an empty list.
     */
    public static List<BusinessArea> parseBusinessAreas(JSONObject jSONObject) throws JSONException {
        List<BusinessArea> arrayList = new ArrayList<BusinessArea>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
        if (optJSONArray != null && optJSONArray.length() != 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                BusinessArea businessArea = new BusinessArea();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    businessArea.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                    businessArea.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    arrayList.add(businessArea);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when the top-level key is missing and a result without paths when the route
     * object or its path array is missing. Any JSONException, including malformed text, becomes an
     * AMapException, and unlike the other route parsers nothing is logged first.
     */
    public static BusRouteResult parseBusRouteResult(String str) throws AMapException {
        try {
            BusRouteResult busRouteResult = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                busRouteResult = new BusRouteResult();
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
                if (optJSONObject != null) {
                    busRouteResult.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                    busRouteResult.b(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                    busRouteResult.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    if (optJSONObject.has(StringDecryptor.decrypt(""))) {
                        JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                        if (optJSONArray != null) {
                            busRouteResult.a(parseBusPaths(optJSONArray));
                        }
                    }
                }
            }
            return busRouteResult;
        } catch (JSONException e) {
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Only paths that carry a step array are added; a path without one is left out. While
     * collecting steps two sums run: f2 adds a().g() of each step with a walk part, and f adds a()
     * of the first bus line item of each step; they are stored with c(f) and b(f2).
     */
    public static List<BusPath> parseBusPaths(JSONArray jSONArray) throws JSONException {
        List<BusPath> arrayList = new ArrayList<BusPath>();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                BusPath busPath = new BusPath();
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    busPath.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    busPath.a(parseLongSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    busPath.a(isFlagSet(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    busPath.b(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    busPath.d(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                    if (optJSONArray != null) {
                        List<BusStep> arrayList2 = new ArrayList<BusStep>();
                        float f = 0.0f;
                        float f2 = 0.0f;
                        // Example: two steps with walk values 120 and 80, and first-line values
                        // 3500 and none, end with f2 at 200 and f at 3500.
                        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i2);
                            if (optJSONObject2 != null) {
                                BusStep parseBusStep = parseBusStep(optJSONObject2);
                                // parseBusStep returns null for steps with no usable part; those
                                // are left out of the list and of both sums.
                                if (parseBusStep != null) {
                                    arrayList2.add(parseBusStep);
                                    if (parseBusStep.a() != null) {
                                        f2 += parseBusStep.a().g();
                                    }
                                    // Only the first line item of a step counts, so alternative
                                    // lines offered for the same step never add to f.
                                    if (parseBusStep.c() != null && parseBusStep.c().size() > 0) {
                                        f += ((RouteBusLineItem) parseBusStep.c().get(0)).a();
                                    }
                                }
                            }
                        }
                        busPath.a(arrayList2);
                        busPath.c(f);
                        busPath.b(f2);
                        arrayList.add(busPath);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Each part is optional and read from its own nested object: a walk item, bus line items, two
     * doorways set through a() and b(), a railway item and a taxi item. Null input, or a step
     * where none of the checked parts holds data, gives null, which parseBusPaths uses to drop the
     * step.
     */
    public static BusStep parseBusStep(JSONObject jSONObject) throws JSONException {
        if (jSONObject != null) {
            BusStep busStep = new BusStep();
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                busStep.a(parseBusWalkItem(optJSONObject));
            }
            optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                busStep.a(parseBusLineItems(optJSONObject));
            }
            optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                busStep.a(parseDoorway(optJSONObject));
            }
            optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                busStep.b(parseDoorway(optJSONObject));
            }
            optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                busStep.a(parseRouteRailwayItem(optJSONObject));
            }
            optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
            if (optJSONObject != null) {
                busStep.a(parseTaxiItem(optJSONObject));
            }
            // 步行、公交、铁路、出租车都没有内容时视为空步骤
            if ((busStep.a() == null || busStep.a().c().size() == 0) && busStep.c().size() == 0 && busStep.f() == null && busStep.g() == null) {
                return null;
            }
            return busStep;
        }
        return null;
    }

    /**
     * Null input gives null. The two points, the number and the time are always set; the walk step
     * list is set only when its key holds an array, each object element going through
     * parseWalkStep.
     */
    public static RouteBusWalkItem parseBusWalkItem(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return null;
        }
        RouteBusWalkItem routeBusWalkItem = new RouteBusWalkItem();
        routeBusWalkItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        routeBusWalkItem.b(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        routeBusWalkItem.d(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeBusWalkItem.a(parseLongSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        JSONArray optJSONArray;
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                List<WalkStep> arrayList = new ArrayList<WalkStep>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseWalkStep(optJSONObject));
                    }
                }
                routeBusWalkItem.a(arrayList);
            }
        }
        return routeBusWalkItem;
    }

    /**
     * Returns an empty list for a null object or missing array. Elements are null-checked before
     * parseRouteBusLine, whose only null result is for null input, so the list holds no nulls.
     */
    public static List<RouteBusLineItem> parseBusLineItems(JSONObject jSONObject) throws JSONException {
        List<RouteBusLineItem> arrayList = new ArrayList<RouteBusLineItem>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseRouteBusLine(optJSONObject));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Reads one string and one point; parseBusStep uses it for both doorway slots.
     */
    public static Doorway parseDoorway(JSONObject jSONObject) throws JSONException {
        Doorway doorway = new Doorway();
        doorway.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        doorway.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        return doorway;
    }

    /**
     * Reads three strings, two safe floats, a point list and two more strings; the point list is
     * null when its key is missing. parseWalkRouteResult repeats the same setter sequence inline,
     * so a change here does not reach it.
     */
    public static WalkStep parseWalkStep(JSONObject jSONObject) throws JSONException {
        WalkStep walkStep = new WalkStep();
        walkStep.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        walkStep.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        walkStep.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        walkStep.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        walkStep.b(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        walkStep.a(getLatLonPoints(jSONObject, StringDecryptor.decrypt("")));
        walkStep.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        walkStep.e(getStringField(jSONObject, StringDecryptor.decrypt("")));
        return walkStep;
    }

    /**
     * Null input gives null. The two station slots come from nested objects that may be absent;
     * parseViaStation then still returns a station with empty strings and a null point. Two time
     * values go through CloudUtil.parseDate and the stops in between come from parseViaStations on
     * this same object.
     */
    public static RouteBusLineItem parseRouteBusLine(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return null;
        }
        RouteBusLineItem routeBusLineItem = new RouteBusLineItem();
        routeBusLineItem.a(parseViaStation(jSONObject.optJSONObject(StringDecryptor.decrypt(""))));
        routeBusLineItem.b(parseViaStation(jSONObject.optJSONObject(StringDecryptor.decrypt(""))));
        routeBusLineItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeBusLineItem.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeBusLineItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeBusLineItem.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeBusLineItem.d(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeBusLineItem.d(getLatLonPoints(jSONObject, StringDecryptor.decrypt("")));
        routeBusLineItem.a(CloudUtil.parseDate(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeBusLineItem.b(CloudUtil.parseDate(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeBusLineItem.a(parseIntSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeBusLineItem.e(parseViaStations(jSONObject));
        return routeBusLineItem;
    }

    /**
     * Reads the stop array from the line object itself; a null object or a missing array gives an
     * empty list, and non-object elements are skipped.
     */
    public static List<BusStationItem> parseViaStations(JSONObject jSONObject) throws JSONException {
        List<BusStationItem> arrayList = new ArrayList<BusStationItem>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseViaStation(optJSONObject));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Accepts a null object: every getter then falls back, giving empty strings and a null point
     * rather than a null station.
     */
    public static BusStationItem parseViaStation(JSONObject jSONObject) throws JSONException {
        BusStationItem busStationItem = new BusStationItem();
        busStationItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busStationItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        busStationItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        return busStationItem;
    }

    /**
     * Returns null unless both required keys exist, which lets parseBusStep treat the railway part
     * as absent. The two station slots are parsed from nested objects that may be missing, and
     * three lists come from arrays on this same object.
     */
    private static RouteRailwayItem parseRouteRailwayItem(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null || !jSONObject.has(StringDecryptor.decrypt("")) || !jSONObject.has(StringDecryptor.decrypt(""))) {
            return null;
        }
        RouteRailwayItem routeRailwayItem = new RouteRailwayItem();
        routeRailwayItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeRailwayItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeRailwayItem.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeRailwayItem.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeRailwayItem.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routeRailwayItem.e(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routeRailwayItem.a(parseRailwayStation(jSONObject.optJSONObject(StringDecryptor.decrypt(""))));
        routeRailwayItem.b(parseRailwayStation(jSONObject.optJSONObject(StringDecryptor.decrypt(""))));
        routeRailwayItem.a(parseRailwayStations(jSONObject));
        routeRailwayItem.b(parseRailways(jSONObject));
        routeRailwayItem.c(parseRailwaySpaces(jSONObject));
        return routeRailwayItem;
    }

    /**
     * Tolerates a null object through the getter fallbacks. The two booleans come from isFlagSet,
     * so only one exact text counts as true and anything else, including blank, is false.
     */
    private static RailwayStationItem parseRailwayStation(JSONObject jSONObject) throws JSONException {
        RailwayStationItem railwayStationItem = new RailwayStationItem();
        railwayStationItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        railwayStationItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        railwayStationItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        railwayStationItem.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
        railwayStationItem.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
        railwayStationItem.a(isFlagSet(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        railwayStationItem.b(isFlagSet(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        railwayStationItem.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        return railwayStationItem;
    }

    /**
     * Stations are read from an array on the railway object; a null object or missing array gives
     * an empty list and non-object elements are skipped.
     */
    private static List<RailwayStationItem> parseRailwayStations(JSONObject jSONObject) throws JSONException {
        List<RailwayStationItem> arrayList = new ArrayList<RailwayStationItem>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseRailwayStation(optJSONObject));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Each entry carries two strings; a null object or missing array gives an empty list and
     * non-object elements are skipped.
     */
    private static List<Railway> parseRailways(JSONObject jSONObject) throws JSONException {
        List<Railway> arrayList = new ArrayList<Railway>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        Railway railway = new Railway();
                        railway.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        railway.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        arrayList.add(railway);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Each object element goes through parseRailwaySpace; a null object or a missing array gives
     * an empty list.
     */
    private static List<RailwaySpace> parseRailwaySpaces(JSONObject jSONObject) throws JSONException {
        List<RailwaySpace> arrayList = new ArrayList<RailwaySpace>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseRailwaySpace(optJSONObject));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * One string and one float, which is 0 when blank or malformed.
     */
    private static RailwaySpace parseRailwaySpace(JSONObject jSONObject) throws JSONException {
        String stringField = getStringField(jSONObject, StringDecryptor.decrypt(""));
        return new RailwaySpace(stringField, parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
    }

    /**
     * Null input gives null so parseBusStep can tell a missing taxi part from a present one;
     * otherwise two points, two floats and two strings are read.
     */
    private static TaxiItem parseTaxiItem(JSONObject jSONObject) throws JSONException {
        if (jSONObject == null) {
            return null;
        }
        TaxiItem taxiItem = new TaxiItem();
        taxiItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        taxiItem.b(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        taxiItem.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        taxiItem.b(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        taxiItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        taxiItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        return taxiItem;
    }

    /**
     * Parses the drive route inline, from result to paths to steps and then each step's cities and
     * TMC entries. Every failure, whether JSON, unchecked, or AMapException from parseRouteCities
     * and parseTmcs, is caught below, logged and rethrown as a new AMapException. A missing
     * top-level key returns null.
     */
    public static DriveRouteResult parseDriveRouteResult(String str) throws AMapException {
        try {
            DriveRouteResult driveRouteResult = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                driveRouteResult = new DriveRouteResult();
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
                if (optJSONObject != null) {
                    driveRouteResult.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                    driveRouteResult.b(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                    driveRouteResult.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                    if (optJSONObject.has(StringDecryptor.decrypt(""))) {
                        JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                        if (optJSONArray != null) {
                            List<DrivePath> arrayList = new ArrayList<DrivePath>();
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                DrivePath drivePath = new DrivePath();
                                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                if (optJSONObject2 != null) {
                                    drivePath.d(parseFloatSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                    drivePath.a(parseLongSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                    drivePath.a(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                    drivePath.a(parseFloatSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                    drivePath.b(parseFloatSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                    drivePath.a(parseIntSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                    drivePath.b(parseIntSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                    // A path whose step array is missing is not added to the
                                    // result list; its parsed numbers are discarded.
                                    JSONArray optJSONArray2 = optJSONObject2.optJSONArray(StringDecryptor.decrypt(""));
                                    if (optJSONArray2 != null) {
                                        List<DriveStep> arrayList2 = new ArrayList<DriveStep>();
                                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                            DriveStep driveStep = new DriveStep();
                                            JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                                            if (optJSONObject3 != null) {
                                                driveStep.a(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                driveStep.b(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                driveStep.c(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                driveStep.a(parseFloatSafe(getStringField(optJSONObject3, StringDecryptor.decrypt(""))));
                                                driveStep.b(parseFloatSafe(getStringField(optJSONObject3, StringDecryptor.decrypt(""))));
                                                driveStep.c(parseFloatSafe(getStringField(optJSONObject3, StringDecryptor.decrypt(""))));
                                                driveStep.d(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                driveStep.d(parseFloatSafe(getStringField(optJSONObject3, StringDecryptor.decrypt(""))));
                                                driveStep.a(getLatLonPoints(optJSONObject3, StringDecryptor.decrypt("")));
                                                driveStep.e(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                driveStep.f(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                // Both helpers leave their list unset when the array
                                                // is missing and throw AMapException on JSON errors,
                                                // which the Throwable handler below rewraps.
                                                parseRouteCities(driveStep, optJSONObject3);
                                                parseTmcs(driveStep, optJSONObject3);
                                                arrayList2.add(driveStep);
                                            }
                                        }
                                        drivePath.a(arrayList2);
                                        arrayList.add(drivePath);
                                    }
                                }
                            }
                            driveRouteResult.a(arrayList);
                        }
                    }
                }
            }
            return driveRouteResult;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        } catch (Throwable th) {
            CloudUtil.logError(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Each TMC element gets a safe int, a string and a point list; the list is stored only when
     * the array exists, so a missing array leaves the step's list unset.
     */
    private static void parseTmcs(DriveStep driveStep, JSONObject jSONObject) throws AMapException {
        try {
            List<TMC> arrayList = new ArrayList<TMC>();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    TMC tmc = new TMC();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        tmc.a(parseIntSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                        tmc.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        tmc.a(getLatLonPoints(optJSONObject, StringDecryptor.decrypt("")));
                        arrayList.add(tmc);
                    }
                }
                driveStep.c(arrayList);
            }
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Each city gets three strings and its districts through parseDistricts; the list is stored
     * only when the city array exists.
     */
    public static void parseRouteCities(DriveStep driveStep, JSONObject jSONObject) throws AMapException {
        try {
            List<RouteSearchCity> arrayList = new ArrayList<RouteSearchCity>();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    RouteSearchCity routeSearchCity = new RouteSearchCity();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        routeSearchCity.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        routeSearchCity.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        routeSearchCity.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        parseDistricts(routeSearchCity, optJSONObject);
                        arrayList.add(routeSearchCity);
                    }
                }
                driveStep.b(arrayList);
            }
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Does nothing when the district key is absent; once it is present a list is always stored,
     * empty when the value is not an array.
     */
    public static void parseDistricts(RouteSearchCity routeSearchCity, JSONObject jSONObject) throws AMapException {
        if (jSONObject.has(StringDecryptor.decrypt(""))) {
            try {
                List<District> arrayList = new ArrayList<District>();
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                if (optJSONArray == null) {
                    routeSearchCity.a(arrayList);
                    return;
                }
                for (int i = 0; i < optJSONArray.length(); i++) {
                    District district = new District();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        district.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        district.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        arrayList.add(district);
                    }
                }
                routeSearchCity.a(arrayList);
            } catch (JSONException e) {
                CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                throw new AMapException(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Returns null when the top-level key is missing. Walk paths are built inline, each with a
     * safe float, a safe long and a step list whose entries follow parseWalkStep's setter
     * sequence. A path whose step key is absent is still added, just without steps.
     */
    public static WalkRouteResult parseWalkRouteResult(String str) throws AMapException {
        try {
            WalkRouteResult walkRouteResult = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                walkRouteResult = new WalkRouteResult();
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
                walkRouteResult.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                walkRouteResult.b(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                if (optJSONObject.has(StringDecryptor.decrypt(""))) {
                    List<WalkPath> arrayList = new ArrayList<WalkPath>();
                    JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                    if (optJSONArray == null) {
                        walkRouteResult.a(arrayList);
                    } else {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            WalkPath walkPath = new WalkPath();
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                            if (optJSONObject2 != null) {
                                walkPath.d(parseFloatSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                walkPath.a(parseLongSafe(getStringField(optJSONObject2, StringDecryptor.decrypt(""))));
                                if (optJSONObject2.has(StringDecryptor.decrypt(""))) {
                                    JSONArray optJSONArray2 = optJSONObject2.optJSONArray(StringDecryptor.decrypt(""));
                                    List<WalkStep> arrayList2 = new ArrayList<WalkStep>();
                                    if (optJSONArray2 == null) {
                                        continue;
                                    } else {
                                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                            WalkStep walkStep = new WalkStep();
                                            JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                                            if (optJSONObject3 != null) {
                                                walkStep.a(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                walkStep.b(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                walkStep.c(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                walkStep.a(parseFloatSafe(getStringField(optJSONObject3, StringDecryptor.decrypt(""))));
                                                walkStep.b(parseFloatSafe(getStringField(optJSONObject3, StringDecryptor.decrypt(""))));
                                                walkStep.a(getLatLonPoints(optJSONObject3, StringDecryptor.decrypt("")));
                                                walkStep.d(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                walkStep.e(getStringField(optJSONObject3, StringDecryptor.decrypt("")));
                                                arrayList2.add(walkStep);
                                            }
                                        }
                                        walkPath.a(arrayList2);
                                    }
                                }
                                arrayList.add(walkPath);
                            }
                        }
                        walkRouteResult.a(arrayList);
                    }
                }
            }
            return walkRouteResult;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Only the first element of the live array is read; later elements are ignored, and an empty
     * or missing array gives a result with no values set.
     */
    public static LocalWeatherLive parseLiveWeather(String str) throws AMapException {
        try {
            LocalWeatherLive localWeatherLive = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                localWeatherLive = new LocalWeatherLive();
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                // The length check keeps optJSONObject(0) from being called on an empty array,
                // where it would only give null anyway.
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                    if (optJSONObject != null) {
                        localWeatherLive.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.d(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.e(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.f(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.g(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.h(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherLive.i(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                    }
                }
            }
            return localWeatherLive;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Only the first forecast entry is read. The array is fetched with getJSONArray, so a present
     * but non-array value throws and surfaces as AMapException.
     */
    public static LocalWeatherForecast parseWeatherForecast(String str) throws AMapException {
        int i = 0;
        try {
            LocalWeatherForecast localWeatherForecast = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                localWeatherForecast = new LocalWeatherForecast();
                JSONArray jSONArray = jSONObject.getJSONArray(StringDecryptor.decrypt(""));
                if (jSONArray != null && jSONArray.length() > 0) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(0);
                    if (optJSONObject != null) {
                        localWeatherForecast.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherForecast.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherForecast.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        localWeatherForecast.d(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        if (optJSONObject.has(StringDecryptor.decrypt(""))) {
                            List<LocalDayWeatherForecast> arrayList = new ArrayList<LocalDayWeatherForecast>();
                            JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                            // The day list is stored whenever its key exists, empty when the value
                            // is missing, not an array, or has no elements.
                            if (optJSONArray == null || optJSONArray.length() <= 0) {
                                localWeatherForecast.a(arrayList);
                            } else {
                                // The counter i is declared before the try block and used only
                                // here, starting at 0; non-object days are skipped but still
                                // advance it.
                                while (i < optJSONArray.length()) {
                                    LocalDayWeatherForecast localDayWeatherForecast = new LocalDayWeatherForecast();
                                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                    if (optJSONObject2 != null) {
                                        localDayWeatherForecast.a(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.b(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.c(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.d(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.e(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.f(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.g(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.h(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.i(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        localDayWeatherForecast.j(getStringField(optJSONObject2, StringDecryptor.decrypt("")));
                                        arrayList.add(localDayWeatherForecast);
                                    }
                                    i++;
                                }
                                localWeatherForecast.a(arrayList);
                            }
                        }
                    }
                }
            }
            return localWeatherForecast;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Central string reader: a null object, a missing key, or a value equal to a sentinel from
     * StringDecryptor gives an empty string, never null. Any other value is trimmed, so text with
     * spaces on both sides comes back without them.
     */
    public static String getStringField(JSONObject jSONObject, String str) throws JSONException {
        if (jSONObject == null || !jSONObject.has(str) || jSONObject.getString(str).equals(StringDecryptor.decrypt(""))) {
            return "";
        }
        return jSONObject.optString(str).trim();
    }

    /**
     * Returns null for a null object or a missing key; otherwise parseLatLonPoint decides, which
     * can also return null or throw NumberFormatException.
     */
    public static LatLonPoint getLatLonPoint(JSONObject jSONObject, String str) throws JSONException {
        if (jSONObject == null || !jSONObject.has(str)) {
            return null;
        }
        return parseLatLonPoint(jSONObject.optString(str));
    }

    /**
     * Unlike getLatLonPoint, the object is dereferenced without a null check, so callers must pass
     * a non-null object. A missing key returns null, not an empty list.
     */
    public static ArrayList<LatLonPoint> getLatLonPoints(JSONObject jSONObject, String str) throws JSONException {
        if (jSONObject.has(str)) {
            return parseLatLonPoints(jSONObject.getString(str));
        }
        return null;
    }

    /**
     * Splits the text into point items on a separator from StringDecryptor and parses each one;
     * malformed items become null entries, so the list can hold nulls. An empty string splits into
     * one empty item, giving a list with a single null.
     */
    public static ArrayList<LatLonPoint> parseLatLonPoints(String str) {
        ArrayList<LatLonPoint> arrayList = new ArrayList<LatLonPoint>();
        String[] split = str.split(StringDecryptor.decrypt(""));
        for (int i = 0; i < split.length; i++) {
            arrayList.add(parseLatLonPoint(split[i]));
        }
        return arrayList;
    }

    /**
     * Null, empty or the sentinel value gives null, as does text that does not split into exactly
     * two parts. The first part becomes the constructor's second argument: parts 116.4 and 39.9
     * give LatLonPoint(39.9, 116.4). Non-numeric parts throw NumberFormatException, which is not
     * caught here.
     */
    public static LatLonPoint parseLatLonPoint(String str) {
        if (str == null || str.equals("") || str.equals(StringDecryptor.decrypt(""))) {
            return null;
        }
        String[] split = str.split(StringDecryptor.decrypt(""));
        if (split.length != 2) {
            return null;
        }
        double parseDouble = Double.parseDouble(split[0]);
        return new LatLonPoint(Double.parseDouble(split[1]), parseDouble);
    }

    /**
     * True for null, the empty string or one sentinel value; whitespace-only text counts as
     * content.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.equals("") || str.equals(StringDecryptor.decrypt(""));
    }

    /**
     * Narrower than isEmptyString: only null and the empty string count, so the sentinel value is
     * treated as content.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }

    /**
     * Returns 0 for null, empty or sentinel input and for text Integer.parseInt rejects, such as
     * 1.5 or a value beyond the int range; the failure is logged, not thrown. Text 42 returns 42.
     */
    public static int parseIntSafe(String str) {
        int i = 0;
        if (str == null || str.equals("") || str.equals(StringDecryptor.decrypt(""))) {
            return 0;
        }
        try {
            i = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return i;
    }

    /**
     * Same contract as parseIntSafe using Float.parseFloat: 2.5 gives 2.5f, while blank or
     * malformed text gives 0 after logging.
     */
    public static float parseFloatSafe(String str) {
        float f = 0.0f;
        if (str == null || str.equals("") || str.equals(StringDecryptor.decrypt(""))) {
            return 0.0f;
        }
        try {
            f = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return f;
    }

    /**
     * Same contract using Double.parseDouble; parseNearbyInfos relies on it so a bad coordinate
     * part becomes 0 instead of stopping the parse.
     */
    public static double parseDoubleSafe(String str) {
        double d = 0.0d;
        if (str == null || str.equals("") || str.equals(StringDecryptor.decrypt(""))) {
            return 0.0d;
        }
        try {
            d = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return d;
    }

    /**
     * Same contract using Long.parseLong: 1500 gives 1500, while 15.0 is rejected and gives 0.
     */
    public static long parseLongSafe(String str) {
        long j = 0;
        if (str == null || str.equals("") || str.equals(StringDecryptor.decrypt(""))) {
            return 0;
        }
        try {
            j = Long.parseLong(str);
        } catch (NumberFormatException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return j;
    }

    /**
     * Collapses text to a boolean: null, empty and two sentinel values give false, one specific
     * value gives true, and any other text also gives false.
     */
    public static boolean isFlagSet(String str) {
        if (str == null || str.equals("") || str.equals(StringDecryptor.decrypt("")) || str.equals(StringDecryptor.decrypt(""))) {
            return false;
        }
        if (str.equals(StringDecryptor.decrypt(""))) {
            return true;
        }
        return false;
    }

    /**
     * Returns defaults of two empty strings and 0 unless the nested object exists and holds both
     * checked keys; only then are the three values read. Never returns null.
     */
    private static IndoorData parseIndoorData(JSONObject jSONObject, String str) throws JSONException {
        String str2 = "";
        int i = 0;
        String str3 = "";
        if (jSONObject.has(str)) {
            JSONObject optJSONObject = jSONObject.optJSONObject(str);
            if (optJSONObject != null && optJSONObject.has(StringDecryptor.decrypt("")) && optJSONObject.has(StringDecryptor.decrypt(""))) {
                str2 = getStringField(optJSONObject, StringDecryptor.decrypt(""));
                i = parseIntSafe(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                str3 = getStringField(optJSONObject, StringDecryptor.decrypt(""));
            }
        }
        return new IndoorData(str2, i, str3);
    }

    /**
     * Requires a non-null array. Each object element gives an AoiItem with three strings, a point
     * and a boxed float that is 0 when blank; the list is always stored, possibly empty.
     */
    public static void parseAois(JSONArray jSONArray, RegeocodeAddress regeocodeAddress) throws JSONException {
        List<AoiItem> arrayList = new ArrayList<AoiItem>();
        for (int i = 0; i < jSONArray.length(); i++) {
            AoiItem aoiItem = new AoiItem();
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                aoiItem.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                aoiItem.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                aoiItem.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                aoiItem.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                aoiItem.a(Float.valueOf(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt("")))));
                arrayList.add(aoiItem);
            }
        }
        regeocodeAddress.e(arrayList);
    }

    /**
     * Tries the nested photo object first; if it gives no photos, including when it is missing,
     * the photo array is read from the POI object itself. The chosen list, possibly empty, is
     * always stored.
     */
    public static void parsePhotos(PoiItem poiItem, JSONObject jSONObject) throws JSONException {
        List<Photo> parsePhotoList = parsePhotoList(jSONObject.optJSONObject(StringDecryptor.decrypt("")));
        if (parsePhotoList.size() == 0) {
            poiItem.b(parsePhotoList(jSONObject));
        } else {
            poiItem.b(parsePhotoList);
        }
    }

    /**
     * A null object or missing key gives an empty list. Elements are not null-checked, but
     * getStringField accepts null, so a non-object element becomes a Photo with empty strings.
     */
    private static List<Photo> parsePhotoList(JSONObject jSONObject) throws JSONException {
        List<Photo> arrayList = new ArrayList<Photo>();
        if (jSONObject != null && jSONObject.has(StringDecryptor.decrypt(""))) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                Photo photo = new Photo();
                photo.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                photo.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                arrayList.add(photo);
            }
        }
        return arrayList;
    }

    /**
     * Reads two strings from the nested object when present and otherwise keeps empty strings;
     * always returns a new object.
     */
    private static PoiItemExtension parsePoiItemExtension(JSONObject jSONObject, String str) throws JSONException {
        String str2 = "";
        String str3 = "";
        if (jSONObject.has(str)) {
            JSONObject optJSONObject = jSONObject.optJSONObject(str);
            if (optJSONObject != null) {
                str2 = getStringField(optJSONObject, StringDecryptor.decrypt(""));
                str3 = getStringField(optJSONObject, StringDecryptor.decrypt(""));
            }
        }
        return new PoiItemExtension(str2, str3);
    }

    /**
     * The key may hold an array or a single object. An array gives one item per object element; a
     * single object gives exactly one item parsed from an object nested inside it; any other
     * value, or none, gives an empty list.
     */
    public static ArrayList<RoutePOIItem> parseRoutePoiItems(JSONObject jSONObject) throws JSONException {
        ArrayList<RoutePOIItem> arrayList = new ArrayList<RoutePOIItem>();
        if (jSONObject == null) {
            return arrayList;
        }
        Object obj = jSONObject.opt(StringDecryptor.decrypt(""));
        if (obj instanceof JSONArray) {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
            if (!(optJSONArray == null || optJSONArray.length() == 0)) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(parseRoutePoiItem(optJSONObject));
                    }
                }
            }
            return arrayList;
        } else if (!(obj instanceof JSONObject)) {
            return arrayList;
        } else {
            // If the inner object is missing, parseRoutePoiItem still returns an item with empty
            // strings, a null point and zero numbers, since every getter it uses accepts null.
            arrayList.add(parseRoutePoiItem(((JSONObject) obj).optJSONObject(StringDecryptor.decrypt(""))));
            return arrayList;
        }
    }

    /**
     * Two strings, a point and two safe floats; a null object gives the empty defaults.
     */
    private static RoutePOIItem parseRoutePoiItem(JSONObject jSONObject) throws JSONException {
        RoutePOIItem routePOIItem = new RoutePOIItem();
        routePOIItem.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routePOIItem.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
        routePOIItem.a(getLatLonPoint(jSONObject, StringDecryptor.decrypt("")));
        routePOIItem.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        routePOIItem.b(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
        return routePOIItem;
    }

    /**
     * Paths may come as an array or as one object. In the array form each element goes to
     * parseRidePath and null results are dropped; in the object form a missing inner key returns
     * early with an empty list, else its nested object gives at most one path. Any other value
     * type leaves the list empty, and a missing top-level key returns null.
     */
    public static RideRouteResult parseRideRouteResult(String str) throws AMapException {
        try {
            RideRouteResult rideRouteResult = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                rideRouteResult = new RideRouteResult();
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
                rideRouteResult.a(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                rideRouteResult.b(getLatLonPoint(optJSONObject, StringDecryptor.decrypt("")));
                List<RidePath> arrayList = new ArrayList<RidePath>();
                Object opt = optJSONObject.opt(StringDecryptor.decrypt(""));
                if (opt == null) {
                    rideRouteResult.a(arrayList);
                } else {
                    RidePath parseRidePath;
                    if (opt instanceof JSONArray) {
                        JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            parseRidePath = parseRidePath(optJSONArray.optJSONObject(i));
                            if (parseRidePath != null) {
                                arrayList.add(parseRidePath);
                            }
                        }
                    } else if (opt instanceof JSONObject) {
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecryptor.decrypt(""));
                        if (!optJSONObject2.has(StringDecryptor.decrypt(""))) {
                            rideRouteResult.a(arrayList);
                            return rideRouteResult;
                        }
                        parseRidePath = parseRidePath(optJSONObject2.optJSONObject(StringDecryptor.decrypt("")));
                        if (parseRidePath != null) {
                            arrayList.add(parseRidePath);
                        }
                    }
                    rideRouteResult.a(arrayList);
                }
            }
            return rideRouteResult;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Null input gives null. When the step key is present but its value is not an array, the whole
     * path is discarded by returning null; when the key is absent, the path is returned without
     * steps.
     */
    private static RidePath parseRidePath(JSONObject jSONObject) throws AMapException {
        if (jSONObject == null) {
            return null;
        }
        JSONArray optJSONArray;
        RidePath ridePath = new RidePath();
        try {
            ridePath.d(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            ridePath.a(parseLongSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                List<RideStep> arrayList = new ArrayList<RideStep>();
                if (optJSONArray == null) {
                    return null;
                }
                for (int i = 0; i < optJSONArray.length(); i++) {
                    RideStep rideStep = new RideStep();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        rideStep.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        rideStep.b(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        rideStep.c(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        rideStep.a(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                        rideStep.b(parseFloatSafe(getStringField(optJSONObject, StringDecryptor.decrypt(""))));
                        rideStep.a(getLatLonPoints(optJSONObject, StringDecryptor.decrypt("")));
                        rideStep.d(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        rideStep.e(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                        arrayList.add(rideStep);
                    }
                }
                ridePath.a(arrayList);
            }
            return ridePath;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Returns null when the top-level key is missing. The evaluation is read with getJSONObject,
     * so a present but non-object value throws and surfaces as AMapException.
     */
    public static TrafficStatusResult parseTrafficStatusResult(String str) throws AMapException {
        try {
            TrafficStatusResult trafficStatusResult = null;
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(StringDecryptor.decrypt(""))) {
                trafficStatusResult = new TrafficStatusResult();
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecryptor.decrypt(""));
                trafficStatusResult.a(getStringField(optJSONObject, StringDecryptor.decrypt("")));
                if (optJSONObject.has(StringDecryptor.decrypt(""))) {
                    TrafficStatusEvaluation trafficStatusEvaluation = new TrafficStatusEvaluation();
                    JSONObject jSONObject2 = optJSONObject.getJSONObject(StringDecryptor.decrypt(""));
                    trafficStatusEvaluation.a(getStringField(jSONObject2, StringDecryptor.decrypt("")));
                    trafficStatusEvaluation.b(getStringField(jSONObject2, StringDecryptor.decrypt("")));
                    trafficStatusEvaluation.c(getStringField(jSONObject2, StringDecryptor.decrypt("")));
                    trafficStatusEvaluation.d(getStringField(jSONObject2, StringDecryptor.decrypt("")));
                    trafficStatusEvaluation.e(getStringField(jSONObject2, StringDecryptor.decrypt("")));
                    trafficStatusEvaluation.f(getStringField(jSONObject2, StringDecryptor.decrypt("")));
                    trafficStatusResult.a(trafficStatusEvaluation);
                }
                // The road list is stored whenever its key exists, but only an array value
                // contributes entries; a single object leaves the stored list empty.
                if (optJSONObject.has(StringDecryptor.decrypt(""))) {
                    List<TrafficStatusInfo> arrayList = new ArrayList<TrafficStatusInfo>();
                    Object opt = optJSONObject.opt(StringDecryptor.decrypt(""));
                    if (opt == null) {
                        trafficStatusResult.a(arrayList);
                    } else {
                        if (opt instanceof JSONArray) {
                            JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecryptor.decrypt(""));
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                TrafficStatusInfo parseTrafficStatusInfo = parseTrafficStatusInfo(optJSONArray.optJSONObject(i));
                                // Entries come from parseTrafficStatusInfo and a null result is
                                // skipped, so the list holds no nulls.
                                if (parseTrafficStatusInfo != null) {
                                    arrayList.add(parseTrafficStatusInfo);
                                }
                            }
                        }
                        trafficStatusResult.a(arrayList);
                    }
                }
            }
            return trafficStatusResult;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Reads two strings, a safe int, a safe float, two more strings and a point list; JSON errors
     * are logged and rethrown as AMapException.
     */
    private static TrafficStatusInfo parseTrafficStatusInfo(JSONObject jSONObject) throws AMapException {
        TrafficStatusInfo trafficStatusInfo = new TrafficStatusInfo();
        if (trafficStatusInfo == null) {
            return null;
        }
        try {
            trafficStatusInfo.a(getStringField(jSONObject, StringDecryptor.decrypt("")));
            trafficStatusInfo.b(getStringField(jSONObject, StringDecryptor.decrypt("")));
            trafficStatusInfo.a(parseIntSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            trafficStatusInfo.a(parseFloatSafe(getStringField(jSONObject, StringDecryptor.decrypt(""))));
            trafficStatusInfo.c(getStringField(jSONObject, StringDecryptor.decrypt("")));
            trafficStatusInfo.d(getStringField(jSONObject, StringDecryptor.decrypt("")));
            trafficStatusInfo.a(getLatLonPoints(jSONObject, StringDecryptor.decrypt("")));
            return trafficStatusInfo;
        } catch (JSONException e) {
            CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }
}
