/*
 * Persists per-platform authorization data in SharedPreferences, keying many entries by
 * SHARE_MEDIA.toString(), sometimes plus a suffix, and others by fixed keys. Tokens are written by
 * saveToken, saveAccessToken or saveRawValues and read back by getToken, which isAuthorized,
 * isTokenValid and getAuthorizedPlatforms build on. Expiry is kept as absolute Unix seconds:
 * saveExpireTime, setExpireAfter and computeExpireTime add a relative lifetime to the current
 * time, while getExpireTime, isStillValid and isExpired compare the stored value with the current
 * time. Every write opens the preferences by name on each call and commits synchronously.
 * removeAuth and clearPlatform delete a platform's entries.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;

import com.text.codec.internal.util.StringDecoder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlatformTokenStore {
	private static final String LOG_TAG = StringDecoder.decode("");
	private static final String KEY_DATA = StringDecoder.decode("");
	/**
	 * Public so callers can read the map returned by getUserInfoMap, which uses these same strings
	 * as its keys.
	 */
	public static final String KEY_USER_ID = StringDecoder
			.decode("");
	public static final String KEY_USER_NAME = StringDecoder
			.decode("");
	
	/**
	 * Returns true only when a non-empty token is stored for the platform; expiry is not checked
	 * here. A null context, a null platform or GENERIC logs a warning and yields false.
	 */
	public static boolean isAuthorized(Context context,SHARE_MEDIA platform) {
		
		if (context == null) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return false;
		}
		if (platform==null||platform == SHARE_MEDIA.GENERIC) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return false;
		}
		String token = getToken(context, platform);
		
		return TextUtils.isEmpty(token)?false:true;
	}
	
	/**
	 * Short-circuits, so getExpireTime is read only for authorized platforms. A platform with no
	 * stored expiry reads as 0, which is always in the past, so it is never valid. For example, an
	 * expiry of 1,007,200 stays valid while the current time is at most 1,007,199 seconds.
	 */
	public static boolean isTokenValid(Context context, SHARE_MEDIA platform) {
		return isAuthorized(context, platform)
				&& System.currentTimeMillis() / 1000 < getExpireTime(context,
						platform);
	}

	/**
	 * Maps each default platform that has a stored token to that token; platforms without one are
	 * only logged.
	 */
	public static Map<SHARE_MEDIA, String> getAuthorizedPlatforms(Context context) {
		Map<SHARE_MEDIA, String> openIdMap = new HashMap<SHARE_MEDIA, String>();
		try{
			for (SHARE_MEDIA platform : SHARE_MEDIA.getDefaultPlatform()) {
				if (isAuthorized(context, platform)) {
					String token = getToken(context, platform);
					openIdMap.put(platform, token);					
					SocializeLog.info(LOG_TAG,StringDecoder.decode("")
							+ platform.toString() + StringDecoder.decode("") + token);
				} else {
					SocializeLog.info(LOG_TAG,StringDecoder.decode("") + platform.toString());
				}
			}
			SocializeLog.info(LOG_TAG,StringDecoder.decode("") + openIdMap.size());
		}catch(NullPointerException e){
			SocializeLog.info(LOG_TAG, StringDecoder.decode(""));
			openIdMap=null;
		}
		return openIdMap;
	}

	/**
	 * The expire argument is a lifetime in seconds as a decimal string; it is turned into an
	 * absolute time before it is stored. A null or empty expire stores nothing and logs nothing.
	 */
	public static void saveExpireTime(Context context, SHARE_MEDIA platform,
			String expire) {
		if (context == null) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return;
		}
		String key = platform.toString();
		if (TextUtils.isEmpty(key)) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return;
		}
		if (!TextUtils.isEmpty(expire)) {
			long duration = 0l;
			// A value that does not parse leaves duration at 0, so the check below rejects it.
			try {
				duration = Long.valueOf(expire);
			} catch (Exception e) {
			}
			// Zero or negative lifetimes are logged and discarded. A lifetime of "7200" at a
			// current time of 1,000,000 seconds stores 1,007,200.
			if (duration <= 0l) {
				SocializeLog.warn(LOG_TAG, key + StringDecoder.decode("")
						+ duration);
				return;
			}
			// stored as an absolute time in seconds
			duration = duration + System.currentTimeMillis() / 1000;
			SharedPreferences preference = context.getSharedPreferences(
					StringDecoder.decode(""),
					Context.MODE_PRIVATE);
			Editor editor = preference.edit();
			editor.putLong(key, duration);
			editor.commit();
		}
	}

	/**
	 * Returns the stored absolute expiry in seconds, or 0 when the context is null, the key is
	 * empty or nothing was saved.
	 */
	public static long getExpireTime(Context context, SHARE_MEDIA platform) {
		long duration = 0l;
		if (context == null) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return duration;
		}
		String key = platform.toString();
		if (TextUtils.isEmpty(key)) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return duration;
		}
		SharedPreferences preference = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		duration = preference.getLong(key, 0l);
		return duration;
	}

	/**
	 * Removing a key that was never stored leaves the preferences unchanged.
	 */
	public static void removeToken(Context context, SHARE_MEDIA platform) {
		if (context == null) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return;
		}
		String key = platform.toString();
		if (TextUtils.isEmpty(key)) {
			SocializeLog.warn(LOG_TAG, StringDecoder.decode(""));
			return;
		}
		SharedPreferences preference = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Returns an empty string when the platform is null or no token is stored under its name, so
	 * callers can test the result with TextUtils.isEmpty.
	 */
	public static String getToken(Context context, SHARE_MEDIA platform) {
		String token = "";
		String key = "";
		if (platform == null) {
			return token;
		}
		SharedPreferences preference = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		key = platform.toString();
		if (!TextUtils.isEmpty(key)) {
			token = preference.getString(key, "");
		}
		return token;
	}

	/**
	 * Locks the preferences object so this edit does not interleave with the other writers here
	 * that lock the same object. An empty platform name writes nothing.
	 */
	public static void saveToken(Context context, SHARE_MEDIA platform,
			String token) {
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		synchronized (preferences) {
			Editor editor = preferences.edit();
			String key = platform.toString();
			if (!TextUtils.isEmpty(key)) {
				editor.putString(key, token);
				editor.commit();
				SocializeLog.debug(LOG_TAG,StringDecoder.decode("") + key
						+ "   " + token);
			}
		}
	}
	
	/**
	 * Stores the open id and user name under two keys, each built from the platform name plus a
	 * suffix; an empty platform name writes nothing.
	 */
	public static void saveUserInfo(Context context, SHARE_MEDIA platform,String openId,String uname){
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		synchronized (preferences) {
			Editor editor = preferences.edit();
			String platformName = platform.toString();
			if (!TextUtils.isEmpty(platformName)) {
				editor.putString(platformName + StringDecoder.decode(""), openId);
				editor.putString(platformName + StringDecoder.decode(""), uname);
				editor.commit();
			}
		}
	}
	
	/**
	 * Returns a two-element array of token then uid only when both keys exist; otherwise it
	 * returns an empty array rather than null, so callers should check its length.
	 */
	public static String[] getTokenAndUid(Context context,SHARE_MEDIA platform) {
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		String platformName = platform.toString();
		String access_tokenKey = platformName+StringDecoder.decode("");
		String openIdKey = platformName+StringDecoder.decode("");
		if(preferences.contains(access_tokenKey)&&preferences.contains(openIdKey)){
			String[] result =new String[]{ preferences.getString(access_tokenKey, ""),preferences.getString(openIdKey, "")};
			return result;
		}
		return new String[]{};
	}

	/**
	 * Missing JSON fields default to empty strings before they are passed to saveRawValues.
	 */
	public static void saveFromJson(Context context, JSONObject json) {
		String token = json.optString(StringDecoder.decode(""),
				"");
		String openId = json.optString(StringDecoder.decode(""),
				"");
		String expire = json.optString(
				StringDecoder.decode(""), "");
		saveRawValues(context, token, openId, expire);
	}

	/**
	 * Bundle.getString returns null for missing keys; saveRawValues treats null like an empty
	 * string through TextUtils.isEmpty.
	 */
	public static void saveFromBundle(Context context, Bundle bundle) {
		String token = bundle.getString(
				StringDecoder.decode(""));
		String openId = bundle.getString(StringDecoder
				.decode(""));
		String expire = bundle.getString(StringDecoder
				.decode(""));
		saveRawValues(context, token, openId, expire);
	}

	/**
	 * Writes to fixed keys that do not depend on any platform, and only when the token or the open
	 * id is non-empty. Unlike saveExpireTime, the expiry is stored as a string produced by
	 * computeExpireTime.
	 */
	private static void saveRawValues(Context context, String token,
			String openId, String expire) {
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		synchronized (preferences) {
			Editor editor = preferences.edit();
			
			if (!TextUtils.isEmpty(token)||!TextUtils.isEmpty(openId)) {				
				editor.putString(
						StringDecoder.decode(""), token);		
				editor.putString(
						StringDecoder.decode(""), openId);
				editor.putString(
						StringDecoder.decode(""),
						computeExpireTime(expire));
				editor.commit();
				SocializeLog.debug(LOG_TAG,StringDecoder.decode(""));
			}
		}
	}
	
	/**
	 * Returns open id, user name and expiry only when both the id and name keys exist and the
	 * stored expiry has not passed; otherwise it returns null.
	 */
	public static String[] getUserInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		String openId_Key = StringDecoder.decode("");
		String uname_Key = StringDecoder.decode("");
		String expire_Key = StringDecoder.decode("");
		if(preferences.contains(openId_Key)&&preferences.contains(uname_Key)){
			String openId = preferences.getString(openId_Key, "");
			String uname = preferences.getString(uname_Key, "");							
			String expiretime = preferences.getString(expire_Key, "");	
			
			SocializeLog.debug(LOG_TAG,StringDecoder.decode("")+expiretime);
			if(!isExpired(expiretime)){
				return new String[]{openId, uname,expiretime };	
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * A null or empty lifetime yields the current time, which isExpired already treats as expired.
	 * For example, "3600" at 1,000,000 seconds gives "1003600". Long.parseLong throws
	 * NumberFormatException for non-numeric input, and that exception reaches the caller.
	 */
	private static String computeExpireTime(String expire) {
		long expireSeconds = System.currentTimeMillis() / 1000
				+ (TextUtils.isEmpty(expire) ? 0 : Long.parseLong(expire));
		return String.valueOf(expireSeconds);
	}

	/**
	 * A value equal to the current second counts as expired, which matches the strict comparison
	 * in isStillValid.
	 */
	public static boolean isExpired(String expire) {
		return System.currentTimeMillis() / 1000 >= Long.parseLong(expire);
	}

	
	/**
	 * Removes the platform key and two suffixed keys from one preferences file and commits them,
	 * then has clearPlatform remove the platform key from two further files.
	 */
	public static void removeAuth(Context context,SHARE_MEDIA media) {
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		synchronized (preferences) {
			Editor editor = preferences.edit();
			
			editor.remove(media.toString());			
			editor.remove(media.toString()+StringDecoder.decode(""));	
			editor.remove(media.toString()+StringDecoder.decode(""));
			editor.commit();
			SocializeLog.debug(LOG_TAG,StringDecoder.decode("")+media.toString());
		}
		clearPlatform(context, media);
	}

	/**
	 * Reads back through getUserInfoMap, which uses the same public keys.
	 */
	public static void saveUserId(Context context, String loginName, String realName)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		synchronized (preferences) {
			Editor editor = preferences.edit();
			editor.putString(KEY_USER_ID, loginName);
			editor.putString(KEY_USER_NAME, realName);
			editor.commit();
		}
	}


	/**
	 * Always returns a map with both keys; values that were never saved come back as empty
	 * strings.
	 */
	public static Map<String, String> getUserInfoMap(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				StringDecoder.decode(""), Context.MODE_PRIVATE);
		String uid = preferences.getString(KEY_USER_ID, "");
		String uname = preferences.getString(KEY_USER_NAME, "");
		Map<String, String> map = new HashMap<String, String>();
		map.put(KEY_USER_ID, uid);
		map.put(KEY_USER_NAME, uname);
		return map;
		
	}

	/**
	 * Unlike saveToken, this takes no lock and does not check for an empty platform name.
	 */
	public static void saveAccessToken(Context context, SHARE_MEDIA covertPlatform, String access_token) {
		SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(covertPlatform.toString(), access_token);
		editor.commit();
		
	}
	/**
	 * Each file is committed separately, so the first removal is already saved before the second
	 * file is touched.
	 */
	public static void clearPlatform(Context context, SHARE_MEDIA platform) {
		SharedPreferences token = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		Editor editor = token.edit();
		editor.remove(platform.toString());
		editor.commit();
		SharedPreferences expiresIn = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		editor = expiresIn.edit();
		editor.remove(platform.toString());
		editor.commit();
	}

	/**
	 * Returns an empty string when nothing is stored for the platform.
	 */
	public static String getPlatformValue(Context context, SHARE_MEDIA platform) {
		SharedPreferences setting = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		return setting.getString(platform.toString(), "");
	}

	/**
	 * Stores the current time plus the given number of seconds: 3600 at 1,000,000 stores
	 * 1,003,600. A negative argument stores a time in the past.
	 */
	public static void setExpireAfter(Context context, SHARE_MEDIA platform,
			long second) {
		SharedPreferences setting = context.getSharedPreferences(StringDecoder.decode(""),
				Context.MODE_PRIVATE);
		long currentTimeSeconds = System.currentTimeMillis() / 1000;
		long expriedSeconds = currentTimeSeconds + second;
		Editor editor = setting.edit();
		editor.putLong(platform.toString(), expriedSeconds);
		editor.commit();	
	}

	/**
	 * Valid only while the stored time is strictly later than now; a missing entry reads as 0 and
	 * is never valid.
	 */
	public static boolean isStillValid(Context context, SHARE_MEDIA platform) {
		SharedPreferences setting = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		long current = System.currentTimeMillis() / 1000;
		return setting.getLong(platform.toString(), 0) > current;
	}

}
