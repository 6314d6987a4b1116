package com.amap.api.services.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the searches rest on before and after their server call. The parameter names, separators and
 * response field names are hidden strings, empty here: parameters are the query's values one after the other,
 * and every field of a response is read from the key "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void poiParametersCarryTheQuerysCategoryAndPage() {
        PoiSearch.Query query = new PoiSearch.Query("coffee", "050000", "Beijing");
        String params = new PoiSearchRequest(context, new PoiSearchParams(query, null)).executeWithRetry();
        assertTrue(params, params.contains("0" + "20" + "050000"));
    }

    @Test
    public void nearbyParametersCarryTheCentreRadiusTypeAndTimeRange() {
        NearbySearch.NearbySearchQuery query = new NearbySearch.NearbySearchQuery();
        query.a(new LatLonPoint(39.9, 116.4));
        query.a(20000);
        query.c(1);
        String params = new NearbySearchRequest(context, query).executeWithRetry();
        // the radius is capped at 10000 and the time range raised to 5 seconds at least
        assertTrue(params, params.endsWith("39.9116.4" + "10000" + "0" + "5"));
    }

    @Test
    public void liveWeatherIsParsedFromTheResponseBody() throws Exception {
        String body = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "sunny"))).toString();
        LocalWeatherLive live = (LocalWeatherLive) new LocalWeatherLiveRequest(context,
                new WeatherSearchQuery("Beijing", 1)).parseResult(body);
        assertEquals("sunny", live.b());
        assertEquals("sunny", live.e());
        assertNull(new LocalWeatherLiveRequest(context, new WeatherSearchQuery("Beijing", 1)).parseResult("{}"));
    }

    // the server's status becomes a server error (level 2) carrying its message; success passes
    @Test
    public void serverStatusCodesBecomeAMapExceptions() throws Exception {
        CloudUtil.checkResponse(new JSONObject().put("", 10000).toString());
        for (int status : new int[]{10001, 32201, 99999}) {
            try {
                CloudUtil.checkResponse(new JSONObject().put("", status).toString());
                fail("status " + status + " passed");
            } catch (AMapException e) {
                assertEquals(2, e.getErrorLevel());
                assertEquals(String.valueOf(status), e.getDetail());
                assertEquals(1900, e.getErrorCode());
            }
        }
        assertEquals(1000, new AMapException().getErrorCode());
    }

    @Test
    public void aConfigKeepsItsKeyApartFromItsIdent() throws Exception {
        RequestConfig config = new RequestConfig.Builder("ident", "key", "secret").setSegments(new String[]{"s"}).build();
        assertEquals("key", config.getKey());
        assertEquals("ident", config.getIdent());
    }

    // the payload ends the packet, after a two-byte length that counts its bytes, not its characters;
    // a record's strings likewise
    @Test
    public void aPacketsPayloadLengthCountsItsBytes() throws Exception {
        RequestPacket packet = new RequestPacket(context, "sdk", "1.0", "key");
        packet.setPayload("caf\u00e9");
        byte[] bytes = packet.encode();
        assertEquals(0, bytes[bytes.length - 7]);
        assertEquals(5, bytes[bytes.length - 6]);

        ByteArrayOutputStream record = new ByteArrayOutputStream();
        AppUtil.writeString(record, "caf\u00e9");
        assertEquals(5, record.toByteArray()[0]);
        assertEquals(6, record.size());
    }
}
