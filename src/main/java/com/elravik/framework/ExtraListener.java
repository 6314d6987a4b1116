/*
 * Contract for extra values. FLAG_EXTRA, 256, keys the results that CustomResultTask forwards.
 */
package com.elravik.framework;

public interface ExtraListener {
    int FLAG_EXTRA = 256;

    String getExtraName();

    boolean isExtraSet(String str);

    String getExtraValue();
}
