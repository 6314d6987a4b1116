package com.amap.api.services.cache;

/**
 * A sort rule of a cloud search: the field and its bounds.
 */
public class SortRule {
    private String key;
    private String min;
    private String max;

    public SortRule(String key, String min, String max) {
        this.key = key;
        this.min = min;
        this.max = max;
    }

    public String getKey() {
        return key;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
