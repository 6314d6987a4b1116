/*
 * Logging implementation of FlagListener in which each interface method, and each extra logJson
 * and log helper, only writes one debug line through SdkHelper under TAG. Each line is the
 * argument wrapped in fixed text from StringDecryptor. The getters return fixed strings from the
 * same source. Nothing a call receives is stored. The constructor sets only the context and self
 * fields. hasMethod uses reflection to report whether the runtime class has a public method with
 * the given name.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

import com.strings.crypto.runtime.decoder.StringDecryptor;

public class LogBase implements FlagListener {
	
	protected static String TAG = StringDecryptor.decrypt("");
	private Context context = null;
	
	
	private LogBase self = null;
	
	public LogBase(Context context) {
		this.context = context;
		self = this;
	}
	
	/**
	 * If SdkHelper.logDebugMessage throws, the catch logs the same message together with that
	 * exception, so the first logging failure is reported instead of thrown.
	 */
	protected static void logInfo(String message) {
		try {
			SdkHelper.logDebugMessage(TAG, message);
		} catch (Exception e) {
			
			SdkHelper.logExceptionMessage(TAG, message, e);
		}
	}
	
	/**
	 * If the first exception log throws, a second attempt is made with the new exception; a throw
	 * from that attempt propagates to the caller.
	 */
	protected static void logError(String message, Exception e) {
		try {
			SdkHelper.logExceptionMessage(TAG, message, e);
		} catch (Exception e1) {
			
			SdkHelper.logExceptionMessage(TAG, message, e1);
		}
	}

	@Override
	public String getToken() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public void setCount(int count) {
		// The int is joined by plain string concatenation, so a count of 0 or a negative count is
		// logged as its digits.
		logInfo(StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(""));
	}

	@Override
	public void putValue(String key, String value) {
		// Plain concatenation turns a null key or value into the text "null" instead of throwing.
		logInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value + StringDecryptor.decrypt(""));
	}

	@Override
	public void putValues(String key, Hashtable<String, String> dict) {
		// key.toString() and dict.toString() throw NullPointerException on a null argument, unlike
		// the plain concatenation in putValue; Hashtable.toString gives text such as {a=1, b=2}.
		logInfo(StringDecryptor.decrypt("") + key.toString() + StringDecryptor.decrypt("") + dict.toString() + StringDecryptor.decrypt(""));
	}
	
	public void logJson(JSONObject json) {
		// json.toString() needs a non-null JSONObject and yields compact JSON text, such as
		// {"a":1}.
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}

	@Override
	public void setActive(boolean flag) {
		logInfo(StringDecryptor.decrypt("") + flag + StringDecryptor.decrypt(""));
	}

	@Override
	public String getLabel() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public void setLabel(String label) {
		logInfo(StringDecryptor.decrypt("") + label + StringDecryptor.decrypt(""));
	}

	public void logJsonB(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}

	@Override
	public void setVisible(boolean flag) {
		// Only the fixed text is logged; the flag value is not part of this line, unlike in
		// setActive.
		logInfo(StringDecryptor.decrypt(""));
	}

	@Override
	public void clearState() {
		logInfo(StringDecryptor.decrypt(""));
	}

	@Override
	public void removeValue(String key) {
		logInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
	}
	
	public void logJsonC(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
	
	@Override
	public void resetState() {
		logInfo(StringDecryptor.decrypt(""));
	}

	@Override
	public void hasValue(String key) {
        // Despite the name, this returns nothing and performs no lookup; it only writes the key to
        // the log.
        logInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
	}

	public void logJsonD(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
	
	public void logJsonE(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}

    public boolean hasMethod(String name) {
    	boolean flag = false;
        logInfo(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt(""));

        // getMethods covers public methods of the runtime class and its supertypes, so
        // hasMethod("logString") returns true and a name that is only private gives false.
        Method[] methods = this.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name)) {
                flag = true;
                break;
            }
        }
        
        return flag;
        
    }

    public void logString(String str) {
        // str.toString() makes a null argument throw NullPointerException before anything is
        // logged; the same holds for logDetail and logWarning.
        logInfo(StringDecryptor.decrypt("") + str.toString() + StringDecryptor.decrypt(""));
    }
    
	public void logJsonF(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
	
    public void logDetail(String str) {
        logInfo(StringDecryptor.decrypt("") + str.toString() + StringDecryptor.decrypt(""));
    }
    
	public void logJsonG(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
	
    public void logWarning(String str) {
        logInfo(StringDecryptor.decrypt("") + str.toString() + StringDecryptor.decrypt(""));
    }
    
	public void logJsonH(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
    
	public void logJsonI(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
    
	public void logJsonJ(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
    
	public void logJsonK(JSONObject json) {
		logInfo(StringDecryptor.decrypt("") + json.toString() + StringDecryptor.decrypt(""));
	}
}
