/*
 * Recording listener contract. REC_TYPE, 512, keys the results that RecResultTask forwards.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface RecListener {
    int REC_TYPE = 512;

    String getRecPath();

    void onRecStop();

    void onRecStart();

    void onRecInfo(Hashtable<String, String> hashtable);

    String getRecStatus();

    boolean isRecSupported(String str);
}
