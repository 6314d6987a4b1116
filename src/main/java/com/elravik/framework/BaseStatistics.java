/*
 * Default StatisticsStore that keeps nothing: each record and set call only writes a debug log
 * line, and the two getters log and then return a fixed string. Subclasses override the methods
 * they need, and hasMethod lets a caller probe by reflection whether the runtime class offers a
 * public method of a given name. All output goes through SdkHelper under the shared TAG.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

import com.guard.strings.codec.util.StringDecryptor;

public class BaseStatistics implements StatisticsStore {
    /**
     * Shared by every subclass because it is static; changing it changes the tag for all.
     */
    protected static String TAG = StringDecryptor.decrypt("");

    /**
     * If the debug log call throws, the same message is logged again through the exception path,
     * so logging never throws to the caller.
     */
    protected static void logMessage(String message) {
        try {
            SdkHelper.logDebugMessage(TAG, message);
        } catch (Exception e) {
            SdkHelper.logExceptionMessage(TAG, message, e);
        }
    }

    protected static void logException(String message, Exception e) {
        try {
            SdkHelper.logExceptionMessage(TAG, message, e);
        } catch (Exception e2) {
            SdkHelper.logExceptionMessage(TAG, message, e2);
        }
    }

    /**
     * The context is ignored, so this class holds no Android state.
     */
    public BaseStatistics(Context context) {
    }

    /**
     * Both getters return a fixed string regardless of any earlier setUserId or record call.
     */
    @Override
    public String getSessionId() {
        logMessage(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public void recordEvent(String key, Hashtable<String, String> values) {
        // A null key prints as null, but a null table throws NullPointerException from toString.
        logMessage(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + values.toString() + StringDecryptor.decrypt(""));
    }

    @Override
    public void recordData(Hashtable<String, String> info) {
        logMessage(StringDecryptor.decrypt("") + info.toString() + StringDecryptor.decrypt(""));
    }

    public void recordData(JSONObject info) {
        logMessage(StringDecryptor.decrypt("") + info.toString() + StringDecryptor.decrypt(""));
    }

    @Override
    public String getUserId() {
        logMessage(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public void setUserId(String name) {
        // Calling toString on the name means a null name throws NullPointerException.
        logMessage(StringDecryptor.decrypt("") + name.toString() + StringDecryptor.decrypt(""));
    }

    @Override
    public void recordProfile(Hashtable<String, String> info) {
        logMessage(StringDecryptor.decrypt("") + info.toString() + StringDecryptor.decrypt(""));
    }

    public void recordProfile(JSONObject info) {
        logMessage(StringDecryptor.decrypt("") + info.toString() + StringDecryptor.decrypt(""));
    }

    @Override
    public void recordError(String error) {
        logMessage(StringDecryptor.decrypt("") + error + StringDecryptor.decrypt(""));
    }

    public void recordError(JSONObject error) {
        logMessage(StringDecryptor.decrypt("") + error.toString() + StringDecryptor.decrypt(""));
    }

    @Override
    public boolean hasMethod(String methodName) {
        boolean found = false;
        logMessage(StringDecryptor.decrypt("") + methodName + StringDecryptor.decrypt(""));
        // getMethods covers public methods inherited from superclasses and interfaces as well, so
        // names such as toString always match. Only the name is compared, so any overload counts.
        Method[] methods = getClass().getMethods();
        int i = 0;
        while (true) {
            if (i >= methods.length) {
                break;
            } else if (methods[i].getName().equals(methodName)) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        return found;
    }
}
