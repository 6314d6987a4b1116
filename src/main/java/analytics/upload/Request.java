package analytics.upload;

import java.util.List;

/**
 * One use of a custom path: the path, its value, the text kept in the path's history and its time.
 */
public class Request {
    private final List<String> path;
    private final long total;
    private final String historyItem;
    private final long duration;

    public Request(List<String> path, long total, String historyItem, long duration) {
        this.path = path;
        this.total = total;
        this.historyItem = historyItem;
        this.duration = duration;
    }

    public List<String> getPath() {
        return path;
    }

    public long getTotal() {
        return total;
    }

    public String getHistoryItem() {
        return historyItem;
    }

    public long getDuration() {
        return duration;
    }
}
