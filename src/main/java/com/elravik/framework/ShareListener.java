/*
 * Share listener contract. SHARE_TYPE, 2, is appended to the class name to key share results.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface ShareListener {
    int SHARE_TYPE = 2;

    void onShareInfo(Hashtable<String, String> hashtable);

    String getShareTitle();

    void setShareEnabled(boolean z);

    String getShareUrl();
}
