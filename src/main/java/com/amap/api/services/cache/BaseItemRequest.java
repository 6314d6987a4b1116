/*
 * Builds cloud item detail objects from JSON records and supplies the fixed HTTP headers for these
 * signed item requests. parseItemDetail reads id, location, title and snippet into a
 * CloudItemDetail, then two more text fields, an optional integer and an image list.
 * fillItemExtras copies every key that does not start with a set prefix into an item's extras map.
 * isBlank decides whether the integer text may be parsed.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.cloud.CloudImage;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.protect.strings.codec.runtime.StringDecryptor;

public abstract class BaseItemRequest<T, V> extends SignedRequest<T, V> {
   public BaseItemRequest(Context context, T query) {
      super(context, query);
   }

   /**
    * Throws JSONException if an element of the image array is not an object. Integer text that
    * isBlank accepts but that is not a valid int makes Integer.parseInt throw
    * NumberFormatException.
    */
   protected CloudItemDetail parseItemDetail(JSONObject object) throws JSONException {
      String id = ResultParser.getStringField(object, StringDecryptor.decrypt(""));
      LatLonPoint point = ResultParser.getLatLonPoint(object, StringDecryptor.decrypt(""));
      String title = ResultParser.getStringField(object, StringDecryptor.decrypt(""));
      String snippet = ResultParser.getStringField(object, StringDecryptor.decrypt(""));
      CloudItemDetail detail = new CloudItemDetail(id, point, title, snippet);
      detail.a(ResultParser.getStringField(object, StringDecryptor.decrypt("")));
      detail.b(ResultParser.getStringField(object, StringDecryptor.decrypt("")));
      // The integer setter is called only when the key is present and its text is not blank, so an
      // absent or blank value leaves it uncalled.
      if(object.has(StringDecryptor.decrypt(""))) {
         String numberText = object.optString(StringDecryptor.decrypt(""));
         if(!this.isBlank(numberText)) {
            detail.a(Integer.parseInt(numberText));
         }
      }

      ArrayList<CloudImage> images = new ArrayList<>();
      JSONArray imageArray = object.optJSONArray(StringDecryptor.decrypt(""));
      // Both branches hand the list to the detail, so a missing or empty array yields an empty
      // list rather than none.
      if(imageArray != null && imageArray.length() != 0) {
         for(int i = 0; i < imageArray.length(); ++i) {
            JSONObject imageObject = imageArray.getJSONObject(i);
            String first = ResultParser.getStringField(imageObject, StringDecryptor.decrypt(""));
            String second = ResultParser.getStringField(imageObject, StringDecryptor.decrypt(""));
            String third = ResultParser.getStringField(imageObject, StringDecryptor.decrypt(""));
            // The constructor takes the third field first, then the first and the second.
            CloudImage image = new CloudImage(third, first, second);
            images.add(image);
         }

         detail.a(images);
      } else {
         detail.a(images);
      }

      return detail;
   }

   @Override
   public Map<String, String> getHeaders() {
      Map<String, String> headers = new HashMap<>();
      headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      headers.put(StringDecryptor.decrypt(""), RequestPayload.getDeviceInfoString(this.context, CloudRequestUtil.createFallbackRequest(false), null, false));
      String format = StringDecryptor.decrypt("");
      String firstArg = StringDecryptor.decrypt("");
      // This header value is a format string filled with two fixed arguments.
      String formatted = String.format(format, firstArg, StringDecryptor.decrypt(""));
      headers.put(StringDecryptor.decrypt(""), formatted);
      headers.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      return headers;
   }

   /**
    * Values come from optString, so non-string JSON values are stored as their text form. item.a
    * is called only when the key iterator is not null.
    */
   protected void fillItemExtras(CloudItem item, JSONObject object) {
      Iterator<String> keys = object.keys();
      HashMap<String, String> extras = new HashMap<>();
      if(keys != null) {
         while(keys.hasNext()) {
            Object key = keys.next();
            if(key != null && !key.toString().startsWith(StringDecryptor.decrypt(""))) {
               String value = object.optString(key.toString());
               extras.put(key.toString(), value);
            }
         }

         item.a(extras);
      }

   }

   /**
    * True for null, the empty string or one other fixed text. Whitespace-only text counts as not
    * blank.
    */
   protected boolean isBlank(String text) {
      String empty = "";
      boolean blank;
      if(text == null || text.equals(empty) || text.equals(StringDecryptor.decrypt(""))) {
         blank = true;
      } else {
         blank = false;
      }

      return blank;
   }
}
