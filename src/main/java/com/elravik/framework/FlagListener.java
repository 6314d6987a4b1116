/*
 * Contract for a stateful listener holding labelled key-value data, with activity, visibility and
 * count setters. FLAG_SINGLE is 1, the lowest of the power-of-two type numbers.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface FlagListener {
    int FLAG_SINGLE = 1;

    void setActive(boolean z);

    void clearState();

    void resetState();

    void putValues(String str, Hashtable<String, String> hashtable);

    String getToken();

    String getLabel();

    void hasValue(String str);

    void setVisible(boolean z);

    void putValue(String str, String str2);

    void removeValue(String str);

    void setCount(int i);

    void setLabel(String str);
}
