/*
 * Key-value listener contract. FLAG_LARGE is 128, a power of two like the other type numbers.
 */
package com.elravik.framework;

public interface KeyListener {
    int FLAG_LARGE = 128;

    String getKey();

    void setValue(String str);

    boolean containsKey(String str);

    void setPair(String str, String str2);

    String getValue();

    void removeKey(String str);
}
