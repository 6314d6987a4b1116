package com.amap.api.services.cache;

import java.util.Arrays;

/**
 * Builds one hash from several values, in the order they are added.
 */
public class HashBuilder {
    private int hash = 17;

    public HashBuilder add(String value) {
        hash = 31 * hash + (value == null ? 0 : value.hashCode());
        return this;
    }

    public HashBuilder add(String[] values) {
        hash = 31 * hash + Arrays.hashCode(values);
        return this;
    }

    public int hash() {
        return hash;
    }
}
