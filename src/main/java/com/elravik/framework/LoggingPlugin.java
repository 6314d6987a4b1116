/*
 * Push listener in which each interface method only logs its call through SdkHelper, and each
 * getter returns a value from StringDecryptor.decrypt. Nothing is stored or sent. Unlike
 * DelayedPlugin and ToastPlugin it never calls NativeInvoker, and its constructor schedules no
 * work, so creating one does nothing beyond keeping the context.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;

import com.guard.strings.codec.core.StringDecryptor;

public class LoggingPlugin implements PushListener {

	private LoggingPlugin self = null;
	private Context context = null;
	protected static String tag = StringDecryptor.decrypt("");
	  
	public LoggingPlugin(Context ctx) {
	    this.context = ctx;
	    self = this;
	}
	
	/**
	 * If SdkHelper throws while logging, it is called again with the thrown exception, and a
	 * second failure propagates to the caller.
	 */
	protected static void logException(String message, Exception e) {
		try {
			SdkHelper.logExceptionMessage(tag, message, e);
		} catch (Exception ex) {
			SdkHelper.logExceptionMessage(tag, message, ex);
		}
	}
	
	protected static void logCall(String message) {
		try {
			SdkHelper.logDebugMessage(tag, message);
		} catch (Exception ex) {
			SdkHelper.logExceptionMessage(tag, message, ex);
		}
	}
	
	@Override
	public void addTag(String tag) {
		// The parameter shadows the static tag field, so the message carries the argument while
		// logCall still logs under the class tag.
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(tag).append(StringDecryptor.decrypt("")).toString());
	}

	@Override
	public String getPushChannel() {
		logCall(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public String getPushToken() {
		logCall(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	public boolean hasMethod(String methodName) {
		boolean result = false;
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(methodName).append(StringDecryptor.decrypt("")).toString());
		Method methods[] = getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public void onPushStart() {
		logCall(StringDecryptor.decrypt(""));
	}

	@Override
	public void onPushStop() {
		logCall(StringDecryptor.decrypt(""));
	}

	@Override
	public void removeTags(ArrayList<String> tags) {
		// tags.toString() throws NullPointerException when tags is null, before anything is
		// logged.
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(tags.toString()).append(StringDecryptor.decrypt("")).toString());
	}

	@Override
	public void setPushEnabled(boolean flag) {
		logCall(StringDecryptor.decrypt(""));
	}

	@Override
	public void setPushToken(String token) {
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(token).append(StringDecryptor.decrypt("")).toString());
	}

	@Override
	public void setTags(ArrayList<String> tags) {
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(tags.toString()).append(StringDecryptor.decrypt("")).toString());
	}
}
