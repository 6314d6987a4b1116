/*
 * Static helpers shared by the framework. They resolve a per-class config value, hand signed
 * request parameters and pay results on to ConfigSync and NativeInvoker, and turn a purchase
 * parameter table into an order table. Lookups read tables from SdkConfig and a stored value from
 * ConfigSync. The two lookup helpers catch every exception, print the trace and fall back rather
 * than throw, while the two pass-through helpers let exceptions propagate.
 */
package com.elravik.framework;

import android.content.Context;

import com.elravik.config.ConfigSync;
import com.elravik.config.ResultCallback;
import com.guard.strings.codec.util.StringDecryptor;

import java.util.Hashtable;

public class FrameworkUtils {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int TIMEOUT_MS = 30000;

    /**
     * Looks the class up in SdkConfig's meta table under its simple name plus a fixed suffix. It
     * then optionally rewrites the chosen value against a base URL.
     */
    public static String resolveConfigValue(Class<?> clazz, String fallback) {
        String className = "";
        String resolved = fallback;
        try {
            Hashtable<String, String> values = SdkConfig.getMetaValues();
            Hashtable<String, String> params = SdkConfig.getAttributes2();
            // A non-empty per-class entry overrides the fallback value.
            String clsRef = clazz.getSimpleName() + StringDecryptor.decrypt("");
            if (values.containsKey(clsRef) && !values.get(clsRef).isEmpty()) {
                className = values.get(clsRef);
                resolved = className;
            }
            String cachedUrl = ConfigSync.readStoredValue();
            // The stored value gates this step. Only when it equals the expected string is the
            // chosen value passed through resolveUrl, with the base taken from the attributes
            // table.
            if (cachedUrl.equals(StringDecryptor.decrypt(""))) {
                resolved = ConfigSync.resolveUrl(resolved, params.get(StringDecryptor.decrypt("")));
            }
            SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), resolved);
            return resolved;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resolved;
        }
    }

    public static void submitRequest(Context ctx, Hashtable<String, String> params, ResultCallback cb) {
        ConfigSync.postSignedParams(ctx, params, cb);
    }

    public static void dispatchNativeResult(PayListener listener, int code, String msg) {
        NativeInvoker.postPayResult(listener, code, msg);
    }

    /**
     * Requires seven purchase fields and adds the given orderId. It returns null if any required
     * field is missing, a number fails to parse, or orderId is null, since Hashtable rejects null
     * values.
     */
    public static Hashtable<String, String> buildOrderInfo(Hashtable<String, String> params, String orderId) {
        Hashtable<String, String> result = null;
        try {
            String orderIdField = params.get(StringDecryptor.decrypt(""));
            String receiptData = params.get(StringDecryptor.decrypt(""));
            String unitPrice = params.get(StringDecryptor.decrypt(""));
            String quantity = params.get(StringDecryptor.decrypt(""));
            String productId = params.get(StringDecryptor.decrypt(""));
            String currency = params.get(StringDecryptor.decrypt(""));
            String userId = params.get(StringDecryptor.decrypt(""));
            if (orderIdField != null && receiptData != null && unitPrice != null &&
                    quantity != null && productId != null && currency != null && userId != null) {
                String channel = params.get(StringDecryptor.decrypt(""));
                float basePrice = Float.parseFloat(unitPrice);
                int qty = Integer.parseInt(quantity);
                // A non-positive quantity counts as one for the total only; the stored quantity
                // keeps the raw string. Price 2.5 with quantity 4 gives 10.0, and with quantity 0
                // gives 2.5 while quantity stays 0.
                if (qty <= 0) {
                    qty = 1;
                }
                // Float math and String.valueOf give text such as 10.0, and prices like 0.1 times
                // 3 can carry float rounding, for example 0.3 becoming 0.30000001.
                float totalPrice = basePrice * qty;
                result = new Hashtable<>();
                result.put(StringDecryptor.decrypt(""), String.valueOf(totalPrice));
                result.put(StringDecryptor.decrypt(""), quantity);
                result.put(StringDecryptor.decrypt(""), productId);
                result.put(StringDecryptor.decrypt(""), userId);
                result.put(StringDecryptor.decrypt(""), orderIdField);
                result.put(StringDecryptor.decrypt(""), receiptData);
                result.put(StringDecryptor.decrypt(""), orderId);
                // The channel is optional and is copied only when present.
                if (channel != null) {
                    result.put(StringDecryptor.decrypt(""), channel);
                }
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
