/*
 * Static entry point that links the framework classes to the native and network layers. Result
 * codes are int constants. Event dispatch, token and id lookup, config access and signed requests
 * all forward to NativeInvoker or ConfigSync. resolveTemplate is the only method with its own
 * logic: it rewrites a value using a prefix built from the attribute table that SdkConfig.init
 * fills. Until that table has a non-empty entry under the expected key, it returns its input
 * unchanged.
 */
package com.elravik.framework;

import android.content.Context;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.elravik.config.ConfigSync;
import com.elravik.config.ResultCallback;
import com.secure.strings.text.codec.StringDecryptor;

public class NativeBridge {
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_LIMIT = 50000;
	/**
	 * Builds a prefix from the last pattern match in the configured attribute: group 1 followed by
	 * group 2, with group 2's start possibly rewritten. Then, for each match in value, replaces
	 * value with that prefix followed by the match's group 3.
	 */
	public static String resolveTemplate(String value)
	{
		Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));
		Hashtable<String,String> table = SdkConfig.getAttributes2();
		String prefix = null;
		if (table.containsKey(StringDecryptor.decrypt("")) && !table.get(StringDecryptor.decrypt("")).isEmpty())
		{
			Matcher matcher = pattern.matcher(table.get(StringDecryptor.decrypt("")));
			while(matcher.find())
			{
				// Group 2 goes through two prefix checks in this order, so a replacement made by
				// the first check can set up the second.
				String code = matcher.group(2);
				if (code.startsWith(StringDecryptor.decrypt("")))
				{
					code = code.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				}
				if (code.startsWith(StringDecryptor.decrypt("")))
				{
					code = code.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				}
		
				// Each match overwrites prefix, so only the last match in the attribute counts.
				prefix = matcher.group(1) + code;
			}
			
			// The matcher keeps the original input, so reassigning value inside the loop does not
			// change what is scanned; with several matches, the last one decides the result.
			Matcher meta = pattern.matcher(value);
			while(meta.find())
			{
				// When the attribute has no match, prefix stays null and value comes back
				// unchanged even if it matches.
				if (prefix != null)
				{
					value = prefix + meta.group(3);
				}
			}
		}
		return value;
	}
    public static Hashtable<String, String> getNativeConfig(){
    	return NativeInvoker.getConfig();
    }

	public static void postRequest(Context ctx,
			Hashtable<String, String> params, ResultCallback cb) {
		ConfigSync.sendSignedRequest(ctx, params, cb);
	}
	public static void dispatchEvent(UserListener listener,int code,String message)
	{
		NativeInvoker.onUserResult(listener, code, message);
	}
	public static String getNativeToken()
	{
		return NativeInvoker.getToken();
	}
	public static String getNativeId()
	{
		return NativeInvoker.getId();
	}
}
