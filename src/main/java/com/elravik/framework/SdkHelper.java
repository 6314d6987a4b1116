/*
 * Static helpers with no state of their own: a connectivity check, logging that sends every
 * message through NativeInvoker.log at an android.util.Log level, reads of the host app's label
 * and version through PluginManager's context, and lookups in the table from
 * SdkConfig.getAttributes2. Each call reads its source again. Most of the read methods catch
 * exceptions and fall back to false or a default string. getConfigValue and the forwarding methods
 * at the end let failures reach the caller.
 */
package com.elravik.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Hashtable;

import com.elravik.config.ConfigSync;
import com.elravik.config.ResultCallback;
import com.guard.strings.codec.core.StringDecryptor;

public class SdkHelper {
    public static boolean isNetworkAvailable(Context context) {
        boolean result;
        try {
            // The service name comes from StringDecryptor.decrypt. If the lookup returns null or
            // some other type, this line or the next one throws, and the catch makes the result
            // false.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network the result is false instead of an exception. Otherwise
            // isAvailable decides.
            result = networkInfo == null ? false : networkInfo.isAvailable();
        } catch (Exception localException) {
            localException.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Both methods of each pair at one level behave the same: they pass tag and text unchanged to
     * NativeInvoker.log at that level.
     */
    public static void logError(String tag, String info) {
    	NativeInvoker.log(Log.ERROR, tag, info);
    }
    public static void logErrorMessage(String tag, String info) {
    	NativeInvoker.log(Log.ERROR, tag, info);
    }
    public static void logDebug(String tag, String info) {
    	NativeInvoker.log(Log.DEBUG, tag, info);
    }
    public static void logDebugMessage(String tag, String info) {
    	NativeInvoker.log(Log.DEBUG, tag, info);
    }
    public static void logInfo(String tag, String info) {
    	NativeInvoker.log(Log.INFO, tag, info);
    }
    public static void logInfoMessage(String tag, String info) {
    	NativeInvoker.log(Log.INFO, tag, info);
    }
    public static void logVerbose(String tag, String info) {
    	NativeInvoker.log(Log.VERBOSE, tag, info);
    }
    public static void logVerboseMessage(String tag, String info) {
    	NativeInvoker.log(Log.VERBOSE, tag, info);
    }
    /**
     * Joins the description and e.toString() with a newline, so "load failed" and an IOException
     * give two lines, and sends them at ERROR. The stack trace is also printed to standard error.
     */
    public static void logException(String tag, String description, Exception e) {
        logNative(Log.ERROR, tag, (new StringBuilder()).append(description).append("\n").append(e.toString()).toString());
        e.printStackTrace();
    }
    /**
     * Same output as logException.
     */
    public static void logExceptionMessage(String tag, String description, Exception e) {
        logNative(Log.ERROR, tag, (new StringBuilder()).append(description).append("\n").append(e.toString()).toString());
        e.printStackTrace();
    }
    
    public static boolean isConfigEnabled()
    {
        boolean result;

        try
        {
            Hashtable attributes = SdkConfig.getAttributes2();
            // A missing key gives a null status, and so false. A null table throws inside the try
            // and also ends as false.
            String status = (String)attributes.get(StringDecryptor.decrypt(""));
            // True only on an exact, case-sensitive match with the second decrypted string.
            result = ((status != null) && (status.equals(StringDecryptor.decrypt(""))));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;

    }
    
    public static String getAppName() {
		PackageManager pm = null;
		ApplicationInfo ai = null;
		try {
			// The package manager comes from the application context, while the package name comes
			// from PluginManager.getContext() itself.
			pm = PluginManager.getContext().getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(PluginManager.getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(ai);
	}
    
    
    public static String getAppVersion() {
    	// Any failure, including a null context or an unknown package, is swallowed and gives the
    	// empty string below.
    	try {
			PackageInfo info;  
			PackageManager manager = PluginManager.getContext().getApplicationContext().getPackageManager();
			info = manager.getPackageInfo(PluginManager.getContext().getApplicationContext().getPackageName(), 0); 
			
			// versionName is null when the manifest sets none, and that null is returned as is.
			return info.versionName;
    	} catch (Exception ex) {
    	}
    	return "";
    }
    
    public static String getConfigString()
    {
        String result;

        try {
            Hashtable h = SdkConfig.getAttributes2();
            // A missing key returns null here. Only an exception switches to the decrypted
            // fallback below.
            result = (String) h.get(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
            result = StringDecryptor.decrypt("");
        }
        return result;
    }
    
    public static String getConfigValue()
    {
        String value;

        // There is no try block here, unlike getConfigString, so an exception from getAttributes2
        // reaches the caller. A null table or a missing key both give "".
        Hashtable attributes = SdkConfig.getAttributes2();

        if (attributes == null)
        {
            value = "";
        }
        else
        {
            value = (String) attributes.get(StringDecryptor.decrypt(""));

            if (value == null)
            {
                value = "";
            }
        }

        return value;
    }
    
    /**
     * The shared sink for the exception loggers. It makes the same call as the public log methods.
     */
    private static void logNative(int level, String tag, String msg) {
    	NativeInvoker.log(level, tag, msg);
    }
    
    public static void init(Context context, Hashtable<String, String> args, ResultCallback callback)
    {
    	// Hands the context, the args and the callback unchanged to ConfigSync.sendPayload.
    	ConfigSync.sendPayload(context, args, callback);
    }
    public static Hashtable<String, String> getSettings() {
    	return SdkConfig.getMetaValues();
    }
    public static String getSdkVersion() {
    	return SdkConfig.getAppKey();
    }
}
