/*
 * Fixed limits for custom paths, served by one shared instance. Each segment must be a non-blank
 * string, and a path's segments together may hold at most 128 characters. A value must be 1 to 256
 * characters, and a path keeps at most 10 history items.
 */
package analytics.upload;

import java.util.List;

/**
 * The limits of custom paths and of the history kept for each.
 */
public class CacheConfig {
    private static final CacheConfig instance = new CacheConfig();
    private static final int MAX_PATH_CHARS = 128;
    private static final int MAX_VALUE_CHARS = 256;
    private static final int HISTORY_LIMIT = 10;

    public static CacheConfig getInstance() {
        return instance;
    }

    public boolean isValidSegment(String segment) {
        // The trim makes a segment of only spaces, such as "  ", invalid.
        return segment != null && segment.trim().length() > 0;
    }

    public boolean isValidList(List<String> path) {
        for (String segment : path) {
            if (!isValidSegment(segment)) {
                return false;
            }
        }
        return true;
    }

    public boolean isWithinLimits(List<String> path) {
        int chars = 0;
        for (String segment : path) {
            // Lengths are counted untrimmed, so ["home", "news"] is 8 characters, well within 128.
            chars += segment.length();
        }
        return chars <= MAX_PATH_CHARS;
    }

    public boolean isValidValue(String value) {
        // Both bounds are inclusive, so lengths of 1 and 256 pass while 0 and 257 fail.
        return value != null && value.length() > 0 && value.length() <= MAX_VALUE_CHARS;
    }

    public int getLimit() {
        return HISTORY_LIMIT;
    }
}
