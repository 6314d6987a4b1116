/*
 * Share listener whose onShareInfo checks connectivity first. With no network it reports code 1 at
 * once; otherwise it queues a ShowToastTask on the UI-thread runner, which shows a toast and
 * reports code 0. reportResult sends through NativeInvoker before it logs. The other methods only
 * log, and the getters return values from StringDecryptor.decrypt.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

import com.guard.strings.codec.core.StringDecryptor;

public class ToastPlugin implements ShareListener {	
	/**
	 * Package-private so that ShowToastTask can read it to show the toast.
	 */
	Context context = null;
	protected static String tag = StringDecryptor.decrypt("");
	private ToastPlugin self = null;
	
	protected static void logCall(String message) {
		try {
			SdkHelper.logDebugMessage(tag, message);
		} catch (Exception ex) {
			SdkHelper.logExceptionMessage(tag, message, ex);
		}
	}
	
	protected static void logException(String message, Exception e) {
		try {
			SdkHelper.logExceptionMessage(tag, message, e);
		} catch (Exception ex) {
			SdkHelper.logExceptionMessage(tag, message, ex);
		}
	}

	public ToastPlugin(Context ctx) {
		this.context = ctx;
		self = this;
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
	public void onShareInfo(Hashtable<String, String> info) {
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(info.toString()).append(StringDecryptor.decrypt("")).toString());
		
		if (!SdkHelper.isNetworkAvailable(context)) {
			reportResult(1, StringDecryptor.decrypt(""));
		} else {
			// The task keeps the same info table rather than a copy, so changes made to it before
			// the task runs alter the reported message.
			PluginManager.runOnUiThread2(new ShowToastTask(this, info));
		}	
	}
    public void reportResult(int ret, String msg) {
		NativeInvoker.sendResult(this.self, ret, msg);
		// Logs ret and msg after sending, and a null msg is appended as the text "null".
		logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(ret).append(StringDecryptor.decrypt("")).append(msg).toString());
	}
	@Override
	public void setShareEnabled(boolean flag) {
		logCall(StringDecryptor.decrypt(""));
	}

	@Override
	public String getShareTitle() {
		logCall(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public String getShareUrl() {
		logCall(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}
}
