/*
 * Holds aggregated usage for one segment path: a hit count, summed total and duration, a bounded
 * history of recent items and a time-slot label. load sets it up from the first Request, update
 * folds in each later one, and addHistory keeps the history within the CacheConfig limit by
 * dropping the oldest items. It is Serializable so whole records can be stored.
 */
package analytics.upload;

import com.guard.strings.codec.runtime.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UsageRecord implements Serializable {
  private List<String> path = new ArrayList<String>();
  private List<String> history = new ArrayList<String>();
  private long duration = 0;
  private long total = 0;
  private long count = 0;
  private String dateText = null;
  private static final long serialVersionUID = 1L;

  public UsageRecord() {}

  public UsageRecord(List<String> path, long duration, long total, long count, List<String> history, String dateText) {
    this.path = path;
    this.history = history;
    this.duration = duration;
    this.total = total;
    this.count = count;
    this.dateText = dateText;
  }

  public void addHistory(String record) {
    try {
      // Keeps a first-in first-out window: with a limit of 3, [a, b, c] plus d becomes [b, c, d].
      if (history.size() < CacheConfig.getInstance().getLimit()) {
        history.add(record);
      } else {
        Object recd = history.get(0);
        history.remove(recd);
        history.add(record);
      }
      // Trims further when the list is already above the limit, as after setHistory with a longer
      // list or when the limit shrinks.
      if (history.size() > CacheConfig.getInstance().getLimit()) {
        for (int i = 0; i < history.size()-CacheConfig.getInstance().getLimit(); i++) {
          Object recd = history.get(0);
          history.remove(recd);
        }
      }
    } catch (Exception e) {
      // Any exception is printed and not rethrown, so the item can be lost without the caller
      // knowing.
      e.printStackTrace();
    }
  }

  public void update(ResultCallback callback, Request req) {
    addHistory(req.getHistoryItem());
    // Each update counts as one hit, whatever the request's total.
    count++;
    total += req.getTotal();
    duration += req.getDuration();
    callback.onResult(this, false);
    return;
  }

  public void load(Request req) {
    // Starts at one hit; the request's path list is kept by reference and dateText is set to the
    // current time slot from TimeUtil.slotId.
    count = 1;
    path = req.getPath();
    addHistory(req.getHistoryItem());
    total = req.getTotal();
    duration = req.getDuration();
    dateText = TimeUtil.slotId(System.currentTimeMillis());
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(StringDecryptor.decrypt("")).append(path)
      .append(StringDecryptor.decrypt("")).append(history)
      .append(StringDecryptor.decrypt("")).append(dateText)
      .append(StringDecryptor.decrypt("")).append(total)
      .append(StringDecryptor.decrypt("")).append(count)
      .append(StringDecryptor.decrypt("")).append(dateText)
      .append(StringDecryptor.decrypt(""));
    return sb.toString();
  }

  public String getPathString() {
    return KeyUtil.joinKey(path);
  }

  public List<String> getPath() {
    return path;
  }

  public String getHistoryString() {
    return KeyUtil.joinKey(history);
  }

  public List<String> getHistory() {
    return history;
  }

  public long getDuration() {
    return duration;
  }

  public long getTotal() {
    return total;
  }

  public long getCount() {
    return count;
  }

  public String getDateText() {
    return dateText;
  }

  public void setPath(List<String> path) {
    this.path = path;
  }

  public void setHistory(List<String> history) {
    this.history = history;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public void setCount(long count) {
    this.count = count;
  }

  public void setDateText(String dateText) {
    this.dateText = dateText;
  }
}
