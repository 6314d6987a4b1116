package com.elravik.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.elravik.framework.NativeInvoker;
import com.elravik.framework.NativeBridge;
import com.elravik.framework.PluginManager;
import com.elravik.framework.SdkConfig;
import com.elravik.framework.SdkHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.guard.strings.codec.runtime.StringDecryptor;

/**
 * Handles client configuration synchronization tasks.
 */
public final class ConfigSync {
	static RemoteRequest activeRequest = null;
	static Hashtable<String, String> pendingParams = null;

	/**
	 * Reads the stored value from SharedPreferences.
	 *
	 * @return The stored value.
	 */
	public static String readStoredValue() {
		String cursVal = "";
		try {
			SharedPreferences settings = PluginManager.getContext().getSharedPreferences(
					StringDecryptor.decrypt(""), Context.MODE_PRIVATE);

			cursVal = settings.getString(
					StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));

			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), cursVal);

		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		}

		return cursVal;
	}
	
	/**
	 * Normalizes the target path and appends the third group matched in the
	 * given address to it.
	 *
	 * @return The built address, or the given address if nothing matched.
	 */
	public static String resolveUrl(String addr, String target) {
		String hret = addr;
		try {
			if (!target.startsWith(StringDecryptor.decrypt(""))) {
				target = StringDecryptor.decrypt("") + target;
			}
			if (target.endsWith(StringDecryptor.decrypt(""))) {
				target = target.substring(0, target.length() - 1);
			}
				
			// The last match wins
			Matcher matcher = Pattern.compile(StringDecryptor.decrypt("")).matcher(addr);
			while (matcher.find())
				if (target != null)
					hret = target + matcher.group(3);

			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), hret);
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		}
		
		return hret;
	}

	/**
	 * Picks the key whose entry holds the smallest value of the compared field.
	 *
	 * @return The selected key.
	 */
	public static String selectLowestKey(Vector<String> keys, Hashtable<String, Hashtable<String, String>> table) {
		String tark = "";
		String kep = "";
		for (int i = 0; i < keys.size(); i++) {
			String keyVar = keys.get(i);

			String lp = table.get(keyVar).get(StringDecryptor.decrypt(""));

			// The first entry is taken as is, later ones only if smaller.
			if (i == 0 || lp.compareTo(kep) < 0) {
				tark = keyVar;
				kep = lp;
			}
		}
		SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), kep);
		return tark;
	}

	/**
	 * Start configuration synchronization.
	 *
	 * @param context
	 *            Application context.
	 * @param callback
	 *            Calling context's callback function to process the request
	 *            response.
	 */
	public static void fetchConfig(Context context, ResultCallback callback) {
		try {
			Hashtable<String, String> attrs = SdkConfig.getAttributes2();
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put(StringDecryptor.decrypt(""), attrs.get(StringDecryptor.decrypt("")));

			activeRequest = new RemoteRequest(context);
			
			ResultCallback rrc = new ResultCallback2(callback, context);
			activeRequest.request(rrc, params, resolveUrl(Constants.SECONDARY_KEY, attrs.get(StringDecryptor.decrypt(""))));

		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
			callback.onError();
			activeRequest = null;
		}
	}
	
	/**
	 * Sends the parameters, extended with plugin and configuration values, to
	 * the native endpoint.
	 *
	 * @param context
	 *            Application context.
	 * @param parameters
	 *            Request parameters; modified in place.
	 * @param callback
	 *            Calling context's callback function to process the request
	 *            response.
	 */
	public static void sendSignedRequest(Context context, Hashtable<String, String> parameters, ResultCallback callback) {
		try {
			Hashtable<String, String> attrs = SdkConfig.getAttributes2();
			String ora2_attach = NativeBridge.getNativeToken();

			if (parameters.containsKey(StringDecryptor.decrypt(""))) {
				parameters.remove(StringDecryptor.decrypt(""));
			}
			parameters.put(StringDecryptor.decrypt(""), NativeInvoker.getClientToken());
			
			if (parameters.containsKey(StringDecryptor.decrypt(""))) {	
				String clidx = parameters.get(StringDecryptor.decrypt(""));
				parameters.put(StringDecryptor.decrypt(""), findKeyByValue(clidx));
			} else {
				parameters.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
			
			Hashtable<String, String> plugins =  NativeBridge.getNativeConfig();
			JSONObject features = new JSONObject();
			for (Iterator<String> it = plugins.keySet().iterator(); it.hasNext();) {
				String ndx = it.next();
				if (!ndx.equals(StringDecryptor.decrypt(""))
						&& !ndx.equals(StringDecryptor.decrypt(""))) {
					features.put(ndx, plugins.get(ndx));
				}
			}
			parameters.put(StringDecryptor.decrypt(""), features.toString());
			parameters.put(StringDecryptor.decrypt(""), NativeBridge.getNativeId());

			String champ_id = attrs.get(StringDecryptor.decrypt(""));
			if (champ_id == null) {
				champ_id = "";
			}
			parameters.put(StringDecryptor.decrypt(""), champ_id);
			
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""),	StringDecryptor.decrypt("") + parameters.toString());
			
			parameters.put(StringDecryptor.decrypt(""), attrs.get(StringDecryptor.decrypt("")));
			parameters.put(StringDecryptor.decrypt(""), attrs.get(StringDecryptor.decrypt("")));
			parameters.put(StringDecryptor.decrypt(""), attrs.get(StringDecryptor.decrypt("")));

			activeRequest = new RemoteRequest(context);
			ResultCallback rrc = new ClearingCallback(callback);
			activeRequest.request(rrc, parameters, ora2_attach);
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
			callback.onError();
		}
	}

	/**
	 * Exits the process when the given value does not match the configured
	 * one.
	 *
	 * @param value
	 *            Value to compare with the configuration.
	 */
	public static void verifyConfigValue(String value) {
		Hashtable<String, String> attrs = SdkConfig.getAttributes2();
		if (!SdkConfig.getChannelId().equals(StringDecryptor.decrypt("")) && attrs.containsKey(StringDecryptor.decrypt(""))
				&& !value.equals(attrs.get(StringDecryptor.decrypt("")))) {
			SdkHelper.logErrorMessage(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			System.exit(0);
		}
	}

	/**
	 * Signs the parameters and posts them as an encoded payload. The
	 * parameters are kept so the callbacks can post them again.
	 *
	 * @param context
	 *            Application context.
	 * @param parameters
	 *            Request parameters; modified in place.
	 * @param callback
	 *            Calling context's callback function to process the request
	 *            response.
	 */
	public static void postSignedParams(Context context, Hashtable<String, String> parameters,  ResultCallback callback) {
		pendingParams = parameters;
		try {	
			String datumEnc = NativeInvoker.getClientToken();
			parameters.put(StringDecryptor.decrypt(""), datumEnc);			

			if (parameters.containsKey(StringDecryptor.decrypt(""))) {
				String guestToken = parameters.get(StringDecryptor.decrypt(""));
				parameters.put(StringDecryptor.decrypt(""), findKeyByValue(guestToken));
			} else {
				parameters.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}

			Hashtable<String, String> attributes = SdkConfig.getAttributes2();

			if (parameters.containsKey(StringDecryptor.decrypt(""))) {
				parameters.remove(StringDecryptor.decrypt(""));
			}

			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + parameters.toString());
			
			parameters.put(StringDecryptor.decrypt(""), attributes.get(StringDecryptor.decrypt("")));

			// Create a JSON object which is Base64 encoded
			JSONObject jsonObject = new JSONObject(parameters);
			String str_all = jsonObject.toString();
			str_all = Base64.encodeToString(str_all.getBytes(), Base64.NO_WRAP);

			// Get the JSON key list and sort
			String[] ks = new String[parameters.size()];
			Object[] ko = parameters.keySet().toArray();
			for (int i = 0; i < ko.length; i++) {
				ks[i] = (String) ko[i].toString();
			}

			Arrays.sort(ks);

			// Values associated with JSON keys concatenated
			StringBuffer value_info = new StringBuffer();
			for (int i = 0; i < ks.length; i++) {
				value_info.append((String) parameters.get(ks[i]));
			}

			// Sorted values followed by a configured value
			String addr = value_info.toString() + attributes.get(StringDecryptor.decrypt(""));

			// Hash the concatenated values
			String token = md5Hex(addr);

			// Setup table to send
			Hashtable<String, String> paramsSend = new Hashtable<String, String>();
			paramsSend.put(StringDecryptor.decrypt(""), token);
			paramsSend.put(StringDecryptor.decrypt(""), str_all);
			paramsSend.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

			activeRequest = new RemoteRequest(context);

			if (attributes.containsKey(StringDecryptor.decrypt("")) && !(attributes.get(StringDecryptor.decrypt("")).isEmpty())) {
				Constants.PRIMARY_KEY = attributes.get(StringDecryptor.decrypt(""));
			}
			String feeds = readStoredValue();

			if (feeds.equals(StringDecryptor.decrypt(""))) {
				paramsSend.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				Constants.PRIMARY_KEY = resolveUrl(
                    Constants.PRIMARY_KEY, attributes.get(StringDecryptor.decrypt("")));
			}
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), Constants.PRIMARY_KEY);

			ResultCallback rrc = new ConfigCallback(context, callback);
			activeRequest.request(rrc, paramsSend, Constants.PRIMARY_KEY);
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
			callback.onError();
		}
	}

	/**
	 * Requests configuration from the address built from a configured path,
	 * or from a path parsed out of another configured value.
	 *
	 * @param context
	 *            Application context.
	 * @param callback
	 *            Calling context's callback function to process the request
	 *            response.
	 */
	public static void fetchCachedConfig(Context context, ResultCallback callback) {
		try {
			Hashtable<String, String> attributes = SdkConfig.getAttributes2();
			String dobm = "";

			if (attributes.containsKey(StringDecryptor.decrypt("")) && !(attributes.get(StringDecryptor.decrypt("")).isEmpty())) {
				dobm = attributes.get(StringDecryptor.decrypt(""));
			} else {
				SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				if (!(attributes.containsKey(StringDecryptor.decrypt(""))) || attributes.get(StringDecryptor.decrypt("")).isEmpty()) {
					dobm = "";
				} else {
					dobm = parseVersionString(attributes.get(StringDecryptor.decrypt("")));
				}
			}

			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put(StringDecryptor.decrypt(""), attributes.get(StringDecryptor.decrypt("")));
			params.put(StringDecryptor.decrypt(""), attributes.get(StringDecryptor.decrypt("")));

			activeRequest = new RemoteRequest(context);
			
			ResultCallback rrc = new PassthroughCallback(callback);
			activeRequest.request(rrc, params, resolveUrl(Constants.QUINARY_KEY, dobm));
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
			callback.onError();
			activeRequest = null;
		}
	}

	/**
	 * Stores the value in SharedPreferences.
	 *
	 * @param value
	 *            Value to store.
	 */
	public static void saveStoredValue(String value) {
		try {
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), value);
			SharedPreferences.Editor editor = PluginManager.getContext().getSharedPreferences(
					StringDecryptor.decrypt(""), Context.MODE_PRIVATE).edit();
			editor.putString(StringDecryptor.decrypt(""), value);
			editor.commit();
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		}
	}

	/**
	 * Sends the parameters to the address stored under one of their own keys;
	 * that entry is removed before sending.
	 *
	 * @param context
	 *            Application context.
	 * @param parameters
	 *            Request parameters, including the target address.
	 * @param callback
	 *            Calling context's callback function to process the request
	 *            response.
	 */
	public static void sendPayload(Context context, Hashtable<String, String> parameters, ResultCallback callback) {
		try {	
			// URL endpoint needs to be removed from entity
			String nzc9 = parameters.get(StringDecryptor.decrypt(""));			
			parameters.remove(StringDecryptor.decrypt(""));			
			
			activeRequest = new RemoteRequest(context);
			
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + parameters.toString());
			
			ResultCallback rrc = new ResettingCallback(callback);
			activeRequest.request(rrc, parameters, nzc9);
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
			callback.onError();
		}
	}

	/**
	 * Hashes the text and returns the digest as lowercase hex.
	 *
	 * @param in
	 *            Text to hash.
	 * @return Hash result, or the input if hashing failed.
	 */
	private static String md5Hex(String in) {
		String md5 = in;
		try {
			MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
			byte[] bytes = digest.digest(in
					.getBytes(StringDecryptor.decrypt("")));

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
    			int number = 0xFF & bytes[i];
    			if (number < 16) {
    				hexString.append(StringDecryptor.decrypt(""));
    			}
    			hexString.append(Integer.toHexString(number));
    		}
			
			md5 = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		} catch (UnsupportedEncodingException e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		}
		return md5;
	}
	
	private static String findKeyByValue(String value)
	{
		String hret = "";
		try {
			Hashtable<String, Hashtable<String, String>> table = SdkConfig
					.getChannelTable();
			for (Iterator<String> it = table.keySet().iterator(); it.hasNext();) {
				String cas = (String) it.next();
				Hashtable<String, String> vals = (Hashtable<String, String>) table
						.get(cas);
				hret = (vals.get(StringDecryptor.decrypt("")).equals(value)) ? vals
						.get(StringDecryptor.decrypt("")) : hret;
			}
		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		}
		
		return hret;
	}
	
	private static String parseVersionString(String info) {
		String hret = "";
		try {
			Pattern pat = Pattern.compile(StringDecryptor.decrypt(""));
			Matcher m = pat.matcher(info);
			while (m.find()) {
				hret = m.group(1) + m.group(2);
			}
			SdkHelper.logDebugMessage(StringDecryptor.decrypt(""), hret);

		} catch (Exception e) {
			SdkHelper.logExceptionMessage(StringDecryptor.decrypt(""), "", e);
		}
		return hret;
	}
}
