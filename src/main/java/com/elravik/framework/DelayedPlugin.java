/*
 * Plugin for a recording-style listener interface whose methods mostly log their call, and some of
 * them also report a fixed code back through NativeInvoker.sendResult. The constructor queues a
 * DelayedInitTask through PluginManager.runOnUiThread2. One second later, DelayedStartTask sends
 * code 0 for this instance. The self field is the reference given to sendResult, so it is set
 * before that task is queued.
 */
package com.elravik.framework;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

import com.guard.strings.codec.core.StringDecryptor;

public class DelayedPlugin implements RecListener {
protected static String tag = StringDecryptor.decrypt("");
private Context context = null;
DelayedPlugin self = null;

/**
 * Logs through SdkHelper under the class tag. If that call throws, it is called once more with the
 * new exception, and a second failure is not caught.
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

public DelayedPlugin(Context ctx) {
    this.context = ctx;
    self = this;
    PluginManager.runOnUiThread2(new DelayedInitTask(this));
}

public void clearState() {
    logCall(StringDecryptor.decrypt(""));
}
public void handleJson(JSONObject json) {
    logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(json.toString()).append(StringDecryptor.decrypt("")).toString());
}
public void notifyCrash() {
	logCall(StringDecryptor.decrypt(""));
    // notifyCrash and notifyFailure both send code 6, while notifyDebug sends 4 and notifyWarning
    // sends 5.
    NativeInvoker.sendResult(self, 6, StringDecryptor.decrypt(""));
}
public void notifyDebug() {
	logCall(StringDecryptor.decrypt(""));
    NativeInvoker.sendResult(self, 4, StringDecryptor.decrypt(""));
}
public void notifyFailure() {
	logCall(StringDecryptor.decrypt(""));
    NativeInvoker.sendResult(self, 6, StringDecryptor.decrypt(""));
}
public void notifyWarning() {
	logCall(StringDecryptor.decrypt(""));
    NativeInvoker.sendResult(self, 5, StringDecryptor.decrypt(""));
}
public boolean isEnabled() {
	logCall(StringDecryptor.decrypt(""));
    return true;
}
public boolean supportsFeature() {
	logCall(StringDecryptor.decrypt(""));
    return true;
}
@Override
public void onRecInfo(Hashtable<String, String> info) {
	logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(info).append(StringDecryptor.decrypt("")).toString());
}
@Override
public void onRecStart() {
	logCall(StringDecryptor.decrypt(""));
    // onRecStart reports code 2 and onRecStop reports code 3.
    NativeInvoker.sendResult(self, 2, StringDecryptor.decrypt(""));
}
@Override
public void onRecStop() {
	logCall(StringDecryptor.decrypt(""));
    NativeInvoker.sendResult(self, 3, StringDecryptor.decrypt(""));
}
public void resetState() {
	logCall(StringDecryptor.decrypt(""));
}
@Override
public String getRecPath() {
	logCall(StringDecryptor.decrypt(""));
    return StringDecryptor.decrypt("");
}
@Override
public boolean isRecSupported(String feature) {
	boolean result = false;
	logCall((new StringBuilder(StringDecryptor.decrypt(""))).append(feature).append(StringDecryptor.decrypt("")).toString());

	// Matches only by simple name among the public methods, including those inherited from Object.
	// Any overload therefore counts, and a name such as "toString" gives true. An unknown or null
	// name leaves result false.
	Method methods[] = getClass().getMethods();

	for (int i = 0; i < methods.length; i++) {
		if (methods[i].getName().equals(feature)) {
			result = true;
			break;
		}
	}

	return result;
}
@Override
public String getRecStatus() {
	logCall(StringDecryptor.decrypt(""));
    return StringDecryptor.decrypt("");
}

}
