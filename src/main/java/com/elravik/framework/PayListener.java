/*
 * Purchase listener contract. PAY_TYPE, 8, is appended to the class name to key the pay results
 * that PayResultTask forwards.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface PayListener {
    int PAY_TYPE = 8;

    String getProductId();

    String getCurrency();

    void setPaying(boolean z);

    String getOrderId();

    String getPrice();

    void onPayInfo(Hashtable<String, String> hashtable);
}
