/*
 * KeyListener implementation that logs each call through SdkHelper under TAG and returns fixed
 * strings from StringDecryptor from its getters. The constructor reads SdkHelper.isConfigEnabled
 * into debugMode and logs the table from SdkHelper.getSettings, so both must be callable at
 * construction time. containsKey checks LogSession's own public method names, not any stored keys.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

import com.strings.crypto.runtime.decoder.StringDecryptor;

public class LogSession implements KeyListener {
	
	private static final String TAG = StringDecryptor.decrypt("");
	private Context context = null;
	private KeyListener self = null;
	private boolean debugMode = false;
	
	public LogSession(Context context) {
		this.context = context;
		this.self = this;
		
		this.debugMode = SdkHelper.isConfigEnabled();
		
        Hashtable<String, String> settings = SdkHelper.getSettings();
        logMap(settings);
	}
	
	private void logMap(Hashtable<String, String> map) {
        // map.toString() throws NullPointerException if the settings table passed in is null.
        logInfo(StringDecryptor.decrypt("") + map.toString() + StringDecryptor.decrypt(""));
	}
	
	@Override
	public String getKey() {
        logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}
	
	/**
	 * Unlike the other logging bases, a failure here goes through logError, which takes the plain
	 * error log when the exception is null and the exception log otherwise.
	 */
	protected void logInfo(String message) {
		try {
			SdkHelper.logDebugMessage(TAG, message);
		} catch (Exception e) {
			
			logError(StringDecryptor.decrypt(""), e);
		}
	}
	
	protected void logError(String message, Exception e) {
		if (e == null) {
			SdkHelper.logErrorMessage(TAG, message);
		} else {
			SdkHelper.logExceptionMessage(TAG, message, e);
		}
	}

	@Override
	public void setPair(String key, String value) {
		logInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value + StringDecryptor.decrypt(""));
	}

	@Override
	public String getValue() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public void setValue(String value) {
		logInfo(StringDecryptor.decrypt("") + value + StringDecryptor.decrypt(""));
	}

	@Override
	public void removeKey(String key) {
		logInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
	}

	@Override
	public boolean containsKey(String key) {
		boolean flag = false;
		logInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
		
		// Uses LogSession.class rather than getClass(), so methods added by a subclass never
		// match; containsKey("getKey") returns true.
		Method[] methods = LogSession.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(key)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

    
}
