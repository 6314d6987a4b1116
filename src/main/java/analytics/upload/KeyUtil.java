/*
 * Turns a path of segments into one string key, trimming each segment.
 */
package analytics.upload;

import java.util.List;

public class KeyUtil {

    /** The segments of a path as one key. */
    public static String joinKey(List<String> segments) {
        StringBuilder key = new StringBuilder();
        for (String segment : segments) {
            // The '|' goes between segments, never before the first; for example, ["a ", " b"]
            // gives "a|b", and an empty list gives "".
            if (key.length() > 0) {
                key.append('|');
            }
            key.append(normalizeKey(segment));
        }
        return key.toString();
    }

    public static String normalizeKey(String segment) {
        // A null segment becomes "", so it never throws.
        return segment == null ? "" : segment.trim();
    }
}
