/*
 * Looks up and caches app identity data: the app label, package name, version name, a
 * signing-certificate digest and an API key. The label, package name, version name and key sit in
 * static fields that are filled on first request from the PackageManager and then reused, so every
 * caller in the process shares them. The key comes from application meta-data, with a 32-character
 * cached file as the fallback, and setKey can preset it. getSignatureDigest stores a
 * digest-plus-package string, which checkSignature later validates; checkSignature clears the
 * signature or package name when its characters fail isValidPackageName.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.strings.codec.core.util.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class AppInfoUtil {
	private static String appName = "";
	private static String packageName = "";
	private static String versionName = "";
	private static String key = "";
	/**
	 * Set by getSignatureDigest to the hex digest followed by a package name. It is null until
	 * then, and null again after checkSignature rejects it.
	 */
	static String signature = null;
	/**
	 * Set to true once checkSignature accepts a value; while it is true, checkSignature does no
	 * further checks.
	 */
	static boolean signatureValid = false;

	/**
	 * 获得appname
	 */
	public static String getAppName(Context context) {
		try {
			// Any non-empty cached label skips the PackageManager lookup.
			if (!"".equals(appName)) {
				return appName;
			}
			PackageManager packageManager = context.getPackageManager();
			appName = (String) packageManager.getApplicationLabel(packageManager
					.getApplicationInfo(context.getPackageName(), 0));
			return appName;

		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecryptor.decrypt(""), 
					StringDecryptor.decrypt(""));
		}
		// Reached only on failure; returns the cached value, which is empty if no lookup has
		// succeeded.
		return appName;
	}
	
	/**
	 * 检查包名是否符合要求，不符合时上报
	 */
	private static boolean isValidPackageName(String packageName) {
		// Null or empty input yields false. Each accepted character sets res to true, and the
		// first rejected one sets it to false, reports the string and stops. So the result is true
		// only if every character passes: "com.demo" passes, while "com demo" stops at the space.
		boolean res = false; 
		if(!TextUtils.isEmpty(packageName)){
			for(char c : packageName.toCharArray()){
				if (('A' <= c && c <= 'z') || ('0' <= c && c <= ':') || '.' == c) {
					res =  true;
				}else{
					res = false;
				    try {
		                // The report is wrapped so that a failure while logging cannot change the
		                // result.
		                CrashReporter2.reportLog(AppUtil.buildConfig(),packageName, 
		                        StringDecryptor.decrypt(""));
		            } catch (Throwable e) {
		                 
		            }
					break;
				}
			}
		}
		return res;
	}
	
	/**
     * 检查签名或包名是否有效
     */
    static boolean checkSignature() {
        // Checks the signature first, then the package name; a non-empty invalid value is cleared
        // and makes the result false. If both are empty, the result stays true without setting
        // signatureValid, so the next call checks again.
        boolean result = true;
        try {
            if (!signatureValid) {
                if (isValidPackageName(signature)) {
                    signatureValid = true;
                } else if (!TextUtils.isEmpty(signature)) {
                    signature = null;
                    signatureValid =  false;
                    result = false;
                } else if(isValidPackageName(packageName)){
                    signatureValid = true;
                } 
                else if (!TextUtils.isEmpty(packageName)) {
                    // With the package name set to null, the next getPackageName call reads it
                    // again from the Context.
                    packageName = null;
                    signatureValid =  false;
                    result = false;
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }
	
	/**
	 * On failure, prints the stack trace and returns whatever key is cached, possibly an empty
	 * one.
	 */
	public static String getKey(Context context) {
		try {
            return loadKey(context);
        } catch (Throwable e) {
            e.printStackTrace();
            return key;
        }

	}

	
	/**
	 * 获取应用程序包名
	 */
	public static String getPackageName(final Context context) {
		try {
			// Fetches again when the cache is null, which checkSignature can cause, or when it is
			// empty.
			if (packageName == null || "".equals(packageName)) {
				packageName = context.getPackageName();
				if(!isValidPackageName(packageName)){
				    packageName = context.getPackageName();
				}
			}
			return packageName;

		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecryptor.decrypt(""), 
					StringDecryptor.decrypt(""));
		}
		return packageName;
	}

	/**
	 * 获得versionName
	 */
	public static String getVersionName(Context context) {
		try {
			if (!"".equals(versionName)) {
				return versionName;
			}
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecryptor.decrypt(""), 
					StringDecryptor.decrypt(""));
		}
		
		return (versionName == null ? "" : versionName);
	}

	/**
	 * 获得signature：签名摘要的十六进制串加上包名
	 */
	public static String getSignatureDigest(Context context) {
		try {
			PackageInfo packageInfo =  context.getPackageManager().
					getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is digested; the name of the digest algorithm
			// comes from StringDecryptor.
			byte[] cert = packageInfo.signatures[0].toByteArray();
	        MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(""));
	        byte[] publicKey = md.digest(cert);
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < publicKey.length; i++) {
	            // Masking with 0xFF drops sign extension, so byte -1 becomes "FF" rather than
	            // "FFFFFFFF".
	            String appendString = Integer.toHexString(0xFF & publicKey[i])
	                    .toUpperCase(Locale.US);
	            // A single-digit value, such as 0x0A giving "A", gets a padding piece first, and a
	            // separator piece follows every byte.
	            if (appendString.length() == 1)
	            	hexString.append(StringDecryptor.decrypt(""));
	            hexString.append(appendString);
	            hexString.append(StringDecryptor.decrypt(""));
	        }
	        String signature = packageInfo.packageName;
	        if(isValidPackageName(signature)){
	            signature = packageInfo.packageName;
	        }
	        // When a package name is already cached, it replaces the PackageInfo one as the
	        // suffix.
	        if(!TextUtils.isEmpty(packageName)){//如果数据存在
	            signature = getPackageName(context);
	        }
			AppInfoUtil.signature = hexString.append(signature).toString();
		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecryptor.decrypt(""), 
					StringDecryptor.decrypt(""));
		}
		// This reads the static field, because the local signature is scoped to the try block. On
		// failure the value stored earlier comes back, which starts as null.
		return signature;
	}

	public static void setKey(String key){
		// Null or empty keys are ignored, so setKey cannot clear a key once it is set.
		if(!TextUtils.isEmpty(key)){
			AppInfoUtil.key = key;
		}
	}

	/**
	 * Runs the same lookup as getKey, but failures go to CrashReporter instead of being printed.
	 */
	public static String getChannelLogged(Context context){
        try{
            return loadKey(context);
        } catch (Throwable e) {
             CrashReporter.reportException(e, StringDecryptor.decrypt(""), 
                     StringDecryptor.decrypt(""));
             return key;
        }
    }

	private static String readCachedKey(Context context){
	    String cacheName = LogDispatcher.getFilePath(context,
	            StringDecryptor.decrypt(""));
	    File file = new File(cacheName);
        String keyVlida = "";
        if(file.exists()){
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The file is read in one call sized by available(). The content is kept only if
                // it is exactly 32 characters; otherwise an empty string is returned.
                byte b[] = new byte[inputStream.available()];
                inputStream.read(b);
                keyVlida = AppUtil.bytesToString(b);
                if(keyVlida.length() != 32) {
                    keyVlida = "";
                }
                return keyVlida;
            } catch (Throwable e) {
                CrashReporter.reportException(e, StringDecryptor
                        .decrypt(""), 
                        StringDecryptor
                        .decrypt(""));
                try {
                    if(file != null && file.exists()){
                        // A file that fails to read is deleted, so later calls find no file and
                        // return an empty string.
                        file.delete();
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }finally{
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
	}
	
	private static String loadKey(Context context) throws PackageManager.NameNotFoundException{
	    // Loading runs only while the key is null or empty. The metadata lookup may throw, and
	    // getKey and getChannelLogged catch that.
	    if (key == null || key.equals("")) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return key;
            }
            if (applicationInfo.metaData == null) {
                return key;
            }
            key = applicationInfo.metaData
                    .getString(StringDecryptor.decrypt(""));
            // Bundle.getString returns null for a missing entry, and then the cached file is
            // tried. An empty result from the file means loading runs again on the next call.
            if(key == null){
                key = readCachedKey(context);
            }
        }
        return key;
	}
}
