/*
 * Keeps usage records keyed by lists of path segments, together with a last-update time, and is
 * Serializable so the whole store can be persisted. recordRequest adds a request to the record for
 * its path or creates one, recordWithFallback retries with shorter prefixes of a path, and
 * mergeEntries folds another map into this one. Results go back through ResultCallback, usually
 * with the store itself. List keys compare element by element, so a list must not change after it
 * is used as a key.
 */
package analytics.upload;

import com.guard.strings.codec.runtime.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SessionStore implements Serializable {

  /**
   * Keys are compared by List.equals, so two separate lists [a, b] reach the same record.
   */
  private Map<List<String>, UsageRecord> entries;
  private long lastUpdate;
  private static final long serialVersionUID = 1L;

  public SessionStore() {
    entries = new HashMap<List<String>, UsageRecord>();
    lastUpdate = 0;
  }

  public Map<List<String>, UsageRecord> getEntries() {
    return entries;
  }

  public void mergeEntries(Map<List<String>, UsageRecord> other) {
    if (entries.size() <= 0) {
      // When this store is empty, the other map is adopted by reference, so later changes through
      // either are seen by both.
      entries = other;
    } else combineEntries(other);
  }

  private void combineEntries(Map<List<String>, UsageRecord> selfmap) {
    List<String> item1, item2;
    List<List<String>> removed = new ArrayList<List<String>>();
    List<List<String>> replaced = new ArrayList<List<String>>();
    // Iterates a snapshot of the current entries because the loop puts and removes entries in the
    // live map.
    for (Iterator<Entry<List<String>, UsageRecord>> iter1 = new HashMap<List<String>, UsageRecord>(entries).entrySet().iterator(); iter1.hasNext();) {
      Entry<List<String>, UsageRecord> e1 = iter1.next();
      item1 = e1.getKey();
      for (Iterator<Entry<List<String>, UsageRecord>> iter2 = selfmap.entrySet().iterator(); iter2.hasNext();) {
        Entry<List<String>, UsageRecord> e2 = iter2.next();
        item2 = e2.getKey();
        // Incoming keys that differ from the current one are put as they are, overwriting by key.
        if (!item1.equals(item2)) {
          entries.put(item2, e2.getValue());
          continue;
        } else {
          UsageRecord current = e1.getValue(), other = e2.getValue();
          // On a matching key the current values are added into the incoming record, which then
          // replaces the stored one; a stored count of 3 and an incoming count of 2 leave a stored
          // record with count 5.
          mergeRecord(current, other);
          entries.remove(item1);
          entries.put(item1, other);
        }
      }
    }
  }

  private void mergeRecord(UsageRecord source, UsageRecord dest) {
    // Counts, totals and durations add up; history items go through addHistory, so its size limit
    // still applies.
    dest.setCount(dest.getCount() + source.getCount());
    dest.setTotal(dest.getTotal() + source.getTotal());
    dest.setDuration(dest.getDuration() + source.getDuration());
    for (int i = 0; i < source.getHistory().size(); i++) {
      String act = source.getHistory().get(i);
      dest.addHistory(act);
    }
  }

  public long getLastUpdate() {
    return lastUpdate;
  }

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public void recordRequest(final ResultCallback callback, final Request req) {
    try {
      // An existing record is updated and re-stored in the callback; otherwise a new record is
      // loaded from the request.
      if (hasEntry(req.getPath())) {
        UsageRecord rec = entries.get(req.getPath());
        if (rec != null) {
          ResultCallback cb1 = new ResultCallback() {
            @Override
            public void onResult(Object result, boolean cancelled) {
              UsageRecord ur = (UsageRecord) result;
              entries.remove(ur.getPathString());
              entries.put(ur.getPath(), ur);
              // The outer callback receives the store itself, not the record.
              callback.onResult(SessionStore.this, false);
              return;
            }
          };
          rec.update(cb1, req);
        } else {
          addEntry(callback, req.getPath(), req);
        }
      } else {
        addEntry(callback, req.getPath(), req);
      }
    } catch (Exception e) {
      // Failures are only logged, and the callback is then not called.
      AppLogger.error(StringDecryptor.decrypt(""));
    }
    return;
  }

  public void addEntry(ResultCallback callback, List<String> key, Request req) {
    UsageRecord rec = new UsageRecord();
    rec.load(req);
    entries.put(key, rec);
    // The key list is stored as given, so the caller's list becomes the map key.
    callback.onResult(this, false);
    return;
  }

  public boolean hasEntry(List<?> key) {
    if (entries != null) {
      return entries.containsKey(key);
    } else {
      return false;
    }
  }

  public void forEachEntry(ResultCallback callback) {
    Set<List<String>> set = entries.keySet();
    boolean hasNext = true;
    for (Iterator<List<String>> iter1 = set.iterator(); iter1.hasNext();) {
      List<String> k = (List<String>) iter1.next();
      // Checked before each record, so cancelling stops the walk before the next callback.
      if (callback.isCancelled()) {
        hasNext = false;
        break;
      }
      UsageRecord rec = (UsageRecord) entries.get(k);
      callback.onResult(rec, !hasNext);
    }
  }

  public int entryCount() {
    if (entries != null) {
      return entries.size();
    } else {
      return 0;
    }
  }

  public void clear() {
    entries.clear();
  }

  public boolean matchesPrefix(List<String> list, List<String> prefix) {
    List<String> normalized = new ArrayList<String>();
    boolean matched = false;
    if ((list == null) || (list.size() == 0)) {
      return false;
    } else {
      // The last segment of list is left out and the rest normalized: [a, b, c] gives the
      // normalized forms of a and b, which must contain every prefix element; a one-segment list
      // matches only an empty prefix.
      for (int i = 0; i < list.size() - 1; i++) {
        normalized.add(KeyUtil.normalizeKey(list.get(i)));
      }
      if ((list != null) && (list.size() != 0)) {
        matched = normalized.containsAll(prefix);
      }
      return matched;
    }
  }

  // Drops trailing segments of the prefix until it matches the full key.
  public void recordWithFallback(ResultCallback callback, Request req, List<String> prefix, List<String> fullkey) {
    try {
      boolean matched = true;
      // Changes the caller's prefix list in place by removing segments from its end; an empty
      // prefix skips the loop and no callback is made.
      while (prefix.size() >= 1) {
        if (prefix.size() == 1) {
          matched = matchesPrefix(fullkey, prefix);
          if (!matched) {
            // When even the single-segment prefix does not match, the callback gets Boolean false
            // instead of the store.
            callback.onResult(matched, false);
          } else {
            recordOrAdd(callback, req, prefix);
          }
          return;
        } else if (matchesPrefix(fullkey, prefix)) {
          recordOrAdd(callback, req, prefix);
          return;
        } else {
          prefix.remove(prefix.size() - 1);
        }
      }
    } catch (Exception e) {
      AppLogger.error(StringDecryptor.decrypt(""));
    }
  }

  private void recordOrAdd(ResultCallback callback, Request req, List<String> prefix) {
    // The new request carries req's total, history item and duration under the matched prefix,
    // which also serves as the map key.
    Request prefixed = new Request(prefix, req.getTotal(), req.getHistoryItem(), req.getDuration());
    if (hasEntry(prefix)) {
      recordRequest(callback, prefixed);
    } else {
      addEntry(callback, prefix, prefixed);
    }
  }
}
