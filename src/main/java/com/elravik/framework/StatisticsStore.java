/*
 * Contract for an analytics store holding session and user ids and recording events, data,
 * profiles and errors. It also offers a hasMethod probe, and BaseStatistics is its log-only
 * default.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface StatisticsStore {
    int STORE_VERSION = 9;

    String getSessionId();

    String getUserId();

    void recordData(Hashtable<String, String> hashtable);

    void recordError(String str);

    void recordEvent(String str, Hashtable<String, String> hashtable);

    boolean hasMethod(String str);

    void recordProfile(Hashtable<String, String> hashtable);

    void setUserId(String str);
}
