/*
 * Base event source that, on construction, queues a DelayedStartTask2 whose task sends event 80000
 * back through NativeInvoker.sendResult about a second later. It answers ExtraListener queries
 * with fixed strings from StringDecryptor and checks by reflection whether it has a public method
 * of a given name. Calls are logged through SdkHelper under TAG.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;

import com.strings.crypto.runtime.decoder.StringDecryptor;

public class EventBase implements ExtraListener {
	
	protected static String TAG = StringDecryptor.decrypt("");
	private Context context = null;
	
	
	/**
	 * Holds this instance so sendEvent hands NativeInvoker the same object; it is set before the
	 * delayed task is queued, so the task always finds it.
	 */
	private EventBase self = null;
	
	public EventBase(Context context) {
		this.context = context;
		self = this;
        PluginManager.runOnUiThread2(new DelayedStartTask2(this));
	}
	
	/**
	 * If the debug log call throws, the catch logs the same message with that exception instead of
	 * letting it reach the caller.
	 */
	protected static void logInfo(String message) {
		try {
			SdkHelper.logDebugMessage(TAG, message);
		} catch (Exception e) {
			
			SdkHelper.logExceptionMessage(TAG, message, e);
		}
	}
	
	protected static void logError(String message, Exception e) {
		try {
			SdkHelper.logExceptionMessage(TAG, message, e);
		} catch (Exception e1) {
			
			SdkHelper.logExceptionMessage(TAG, message, e1);
		}
	}

	@Override
	public String getExtraName() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}
	
	public void sendEvent(int eventId, String eventArgs) {
        NativeInvoker.sendResult(self, eventId, eventArgs);
        logInfo(StringDecryptor.decrypt("") + eventId + StringDecryptor.decrypt("") + eventArgs);
    }

	@Override
	public String getExtraValue() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public boolean isExtraSet(String name) {
		boolean flag = false;
		logInfo(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt(""));
		
		// getMethods lists public methods of the runtime class, inherited ones included, so
		// isExtraSet("sendEvent") returns true; overloads share one name, so a single match
		// suffices.
		Method[] methods = this.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(name)) {
                flag = true;
                break;
            }
        }
		return flag;
	}
}
