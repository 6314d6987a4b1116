/*
 * Records analytics events after checking keys, values and parameter maps against byte and count
 * limits, then saves each built Payload.Event through the Storage singleton. trackEvent and
 * trackSingle create type 1 events and trackCounter creates type 2 events; the map-based ones copy
 * at most maxParams parameters, and all three fill a missing session id from the context before
 * saving. trackCustom works differently: it normalizes a list of path segments with CacheConfig
 * rules and posts a one-entry Request map to UploadScheduler on the TaskQueue. Input that fails
 * the checks is not saved.
 */
package analytics.upload;

import android.content.Context;

import com.guard.strings.codec.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import u.aly.y;

public class EventTracker {

  private Context context;
  private Storage store;
  /**
   * Limits are measured in bytes of the trimmed string from String.getBytes(), not in characters,
   * so a 50-character key of three-byte UTF-8 characters (150 bytes) exceeds 128.
   */
  private final int maxKeyBytes = 128;
  private final int maxValueBytes = 256;
  /**
   * Caps how many map entries are copied into an event; the whole map is validated before this cap
   * is applied.
   */
  private final int maxParams = 10;

  public EventTracker(Context ctx) {
    // A null context throws at once; the application context kept below outlives any single
    // Activity.
    if (ctx == null) throw new RuntimeException(StringDecryptor.decrypt(""));
    context = ctx.getApplicationContext();
    store = Storage.getInstance(context);
  }

  public void trackEvent(String key, Map<String, Object> map, long duration) {
    try {
      // Both the key and every entry of the map must pass; see isValidMap.
      if (isValidKey(key) && isValidMap(map)) {
        Payload.Event event = new Payload.Event();
        event.name = key;
        event.timestamp = System.currentTimeMillis();
        // A non-positive duration leaves the event's default duration in place.
        if (duration > 0L) event.duration = duration;
        event.type = 1;
        int i = 0;
        // Copies the first ten entries in the map's iteration order; for a HashMap that order is
        // unspecified, so which ten survive from a larger map cannot be predicted.
        for (Iterator<Entry<String, Object>> iter = map.entrySet().iterator(); (i < maxParams) && iter.hasNext(); i++) {
          Entry<String, Object> item = iter.next();
          ((Map) event.params).put(item.getKey(), item.getValue());
        }
        if (event.sessionId == null) {
          event.sessionId = y.g(context);
        }
        store.save(event);
      }
    } catch (Exception e) {
      // Any exception while building or saving is logged and swallowed, so callers never see a
      // failure.
      AppLogger.error(StringDecryptor.decrypt(""), e);
    }
    return;
  }

  public void trackSingle(String k, String v, long d, int t) {
    // This path has no try block, so exceptions from Storage.save reach the caller; a null value
    // passes isValidValue and is stored as an empty string.
    if (isValidKey(k) && isValidValue(v)) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put(k, v == null ? "" : v);
      Payload.Event event = new Payload.Event();
      event.name = k;
      event.timestamp = System.currentTimeMillis();
      if (d > 0L) event.duration = d;
      event.type = 1;
      event.params.put(k, v == null ? "" : v);
      if (event.sessionId == null) {
        event.sessionId = y.g(context);
      }
      store.save(event);
    }
  }

  public void trackCounter(String name, Map<String, Object> map) {
    try {
      // Only the name is checked here; the map's entries are copied as given, up to maxParams,
      // including null values.
      if (isValidKey(name)) {
        Payload.Event event = new Payload.Event();
        event.name = name;
        event.timestamp = System.currentTimeMillis();
        // Counter events always carry a zero duration.
        event.duration = 0L;
        event.type = 2;
        int i = 0;
        for (Iterator<Entry<String, Object>> iter = map.entrySet().iterator(); (i < maxParams) && iter.hasNext(); i++) {
          Entry<String, Object> item = iter.next();
          ((Map) event.params).put(item.getKey(), item.getValue());
        }
        if (event.sessionId == null) {
          event.sessionId = y.g(context);
        }
        store.save(event);
      }
    } catch (Exception e) {
      AppLogger.error(StringDecryptor.decrypt(""), e);
    }
    return;
  }

  private boolean isValidKey(String key) {
    if (key != null) {
      // Trimming first means a key of only whitespace, such as "  ", has length 0 and is rejected.
      int k = key.trim().getBytes().length;
      if ((k <= 0) || (k > maxKeyBytes)) {
        AppLogger.error(StringDecryptor.decrypt(""));
        return false;
      } else {
        return true;
      }
    } else {
      AppLogger.error(StringDecryptor.decrypt(""));
      return false;
    }
  }

  private boolean isValidValue(String value) {
    boolean correct = true;
    // A null value is accepted; only a trimmed byte length above 256 is rejected.
    if (value != null) {
      int v = value.trim().getBytes().length;
      if (v > maxValueBytes) {
        AppLogger.error(StringDecryptor.decrypt(""));
        correct = false;
      }
      return correct;
    }
    return correct;
  }

  private boolean isValidMap(Map<String, Object> map) {
    if ((map == null) || map.isEmpty()) {
      AppLogger.error(StringDecryptor.decrypt(""));
      return false;
    }
    for (Iterator<Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext();) {
      Entry<String, Object> item = it.next();
      if (isValidKey(item.getKey()) == false) return false;
      Object obj = item.getValue();
      // A null value rejects the map without a log line, while non-String values such as numbers
      // are accepted with no size check.
      if (obj == null) {
        return false;
      } else if ((item.getValue() instanceof String) && !isValidValue(item.getValue().toString())) {
        return false;
      }
    }
    return true;
  }

  public boolean trackCustom(List<String> path, int duration, String datestr) {
    boolean result = false;
    List<String> component, component1;
    CacheConfig config = CacheConfig.getInstance();
    // A null path is only logged: nothing is posted, yet the method still reaches the final return
    // true.
    if (path == null) AppLogger.error(StringDecryptor.decrypt(""));
    else if (path.size() <= 0) {
      AppLogger.error(StringDecryptor.decrypt(""));
      return result;
    } else {
      // Working on a copy keeps the caller's list unchanged by the replacements and truncation
      // below.
      component = new ArrayList<String>(path);
      if (!config.isValidSegment(component.get(0))) {
        AppLogger.error(StringDecryptor.decrypt(""));
        return result;
      } else {
        // A path of more than 8 segments, one CacheConfig rejects, or one over its limits is
        // collapsed to its first segment plus two fixed segments, so the data is still recorded
        // under a placeholder path.
        if (component.size() > 8) {
          String augment = (String) component.get(0);
          component.clear();
          component.add(augment);
          component.add(StringDecryptor.decrypt(""));
          component.add(StringDecryptor.decrypt(""));
        } else if (!config.isValidList(component)) {
          String augment = (String) component.get(0);
          component.clear();
          component.add(augment);
          component.add(StringDecryptor.decrypt(""));
          component.add(StringDecryptor.decrypt(""));
        } else if (!config.isWithinLimits(component)) {
          String augment = (String) component.get(0);
          component.clear();
          component.add(augment);
          component.add(StringDecryptor.decrypt(""));
          component.add(StringDecryptor.decrypt(""));
        } else {
          for (int i = 0; i < component.size(); i++) {
            String seg1 = (String) component.get(i);
            // Segments over 16 characters are cut to their first 16, so an 18-character segment
            // loses its last 2; remove and add at the same index keep the segment order.
            if (seg1.length() > 16) {
              component.remove(i);
              component.add(i, seg1.substring(0, 16));
            }
          }
        }
      }
      // An invalid date string is replaced with a fixed value instead of rejecting the request.
      if (!config.isValidValue(datestr)) {
        AppLogger.error(StringDecryptor.decrypt(""));
        datestr = StringDecryptor.decrypt("");
      }
      final Map<List<String>, Request> map = new HashMap<List<String>, Request>();
      component1 = component;
      map.put(component1, new Request(component1, duration, datestr, System.currentTimeMillis()));
      // The upload runs later on TaskQueue, so this method returns before the request is recorded.
      com.umeng.analytics.TaskQueue.post(new com.umeng.analytics.SafeRunnable() {
        @Override
        public void runSafely() {
          ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object res, boolean cancel) {
              if (res.equals(StringDecryptor.decrypt(""))) {}
            }
          };
          UploadScheduler.getInstance(context).upload(callback, map);
        }
      });
    }
    // Returns false only for an empty path or an invalid first segment.
    return true;
  }
}
