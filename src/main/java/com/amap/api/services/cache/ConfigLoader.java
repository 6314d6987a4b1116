/*
 * Fetches remote configuration and turns the reply into a ConfigResponse. fetchConfig sends one b
 * request through ThreadedRequestExecutor, splits off the first 16 bytes of the reply as the key
 * for the rest, and parses the decrypted JSON, or the raw body when decryption gives no text. A
 * code of 1 or 0 is stored in the static field a; code 0 ends the parse with its message, and
 * otherwise optional settings are copied into ConfigResponse, some through the helper parsers
 * below, which all read values via a(JSONObject, String). Parse errors are reported and what was
 * filled so far is returned.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import com.strings.codec.runtime.util.StringDecoder;

public class ConfigLoader {

	/**
	 * Shared across calls: -1 until some reply carries code 1 or 0, then that code; replies with
	 * other codes leave it unchanged.
	 */
	public static int a = -1;

	/**
	 * Message of the latest code-0 reply that had one; fetchConfig assigns it nowhere else, so it
	 * survives later fetches.
	 */
	public static String b_3 = "";

	/**
	 * Reads a switch from a URL-encoded value: after decoding and splitting, the fifth character
	 * of the last piece decides, an odd char code meaning true. E.g. '1' (49) gives true and '0'
	 * (48) false; null input or a last piece under five characters throws inside the try and keeps
	 * defaultValue.
	 */
	public static boolean a(String msgKey, boolean defaultValue) {
		boolean enabled = defaultValue;
		try {
			String[] segments = URLDecoder.decode(msgKey).split(
					StringDecoder.decode(""));
			String tail = segments[segments.length - 1];
			char c = tail.charAt(4);
			enabled = c % 2 == 1;
		} catch (Throwable e) {
			// malformed input keeps the default value
		}
		return enabled;
	}

	public static ConfigResponse fetchConfig(Context context,
			RequestConfig config, String msgKey, Map<String, String> client) {
		ConfigResponse confResp = new ConfigResponse();
		byte[] bytes = null;
		String jsonString = null;
		HttpResponse2 apiResponse = null;
		try {
			ThreadedRequestExecutor exec = ThreadedRequestExecutor.obtainInstance(false);
			try {
				b confReq = new b(context, config, msgKey,
						client);
				// needsSignature is false only on API level 19, the same flag that makes b.getUrl
				// pick its second URL.
				apiResponse = exec.executeRequest(confReq, confReq.needsSignature());
			} catch (ServiceException e) {
				throw e;
			} catch (Throwable e) {
				// Any other failure while building or sending becomes a ServiceException, so the
				// catch below records a message in confResp.a.
				throw new ServiceException(StringDecoder.decode(""));
			}
			if (apiResponse != null) {
				bytes = apiResponse.data;
			}

			// the first 16 bytes carry the key, the rest is the encrypted body
			byte[] secretKeyBytes = new byte[16];
			// A reply under 16 bytes, e.g. 10, gives a length of -6 and the allocation throws; the
			// general catch reports that and the body is still parsed as text.
			byte[] realData = new byte[bytes.length - secretKeyBytes.length];
			System.arraycopy(bytes, 0, secretKeyBytes, 0, secretKeyBytes.length);
			System.arraycopy(bytes, secretKeyBytes.length, realData, 0,
					bytes.length - secretKeyBytes.length);

			SecretKeySpec secretKey = new SecretKeySpec(secretKeyBytes,
					StringDecoder.decode(""));
			Cipher cipher = Cipher
					.getInstance(StringDecoder.decode(""));
			IvParameterSpec ivParameterSpec = new IvParameterSpec(
					AppUtil.getSecretBytes());
			// The IV comes from AppUtil.getSecretBytes(), the same source ByteEncoder.encryptAes
			// uses.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
			jsonString = AppUtil.bytesToString(cipher.doFinal(realData));

		} catch (ServiceException e) {
			// A ServiceException can only arise before bytes is set, so the method then returns
			// with just this message filled in.
			confResp.a = e.getErrorMessage();
			CrashReporter2.reportError(config, StringDecoder.decode(""), e);
		} catch (IllegalBlockSizeException e) {
			// the body is then parsed as plain text below
		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecoder.decode(""),
					StringDecoder.decode(""));
		}

		if (bytes != null) {
			String responseString = null;

			// Empty decrypted text, e.g. after IllegalBlockSizeException, means the undecrypted
			// bytes are read as text instead.
			if (!TextUtils.isEmpty(jsonString)) {
				responseString = jsonString;
			} else {
				responseString = AppUtil.bytesToString(bytes);
			}

			try {
				JSONObject response = new JSONObject(responseString);

				// A reply without the code field sets no field of confResp.
				if (response.has(StringDecoder.decode("")) == true) {
					int code = response.getInt(StringDecoder.decode(""));
					// Code 1 goes on to the settings; code 0 returns early below; any other code
					// also goes on to the settings without touching a.
					if (code == 1) {
						a = 1;
					} else if (code == 0) {
						String usagePOI = StringDecoder.decode("");
						String usageBIN = StringDecoder.decode("");
						if (apiResponse != null) {
							usagePOI = apiResponse.requestId;
							usageBIN = apiResponse.errorMessage;
						}
						AppUtil.logReport(context, usagePOI, usageBIN, response);

						a = 0;

						if (response.has(StringDecoder.decode("")) == true) {
							b_3 = response.getString(StringDecoder.decode(""));
						}
						String emptyKey = "";

						if (response.has(StringDecoder.decode("")) == true) {
							emptyKey = response.getString(StringDecoder.decode(""));
						}

						CrashReporter2.reportMessage(config,
								StringDecoder.decode(""),
								b_3, usageBIN, emptyKey);

						// So a code-0 reply returns here with b_3 as its message, before any
						// settings are read.
						if (a == 0) {
							confResp.a = b_3;
							return confResp;
						}
					}

					// This number has its own try so a bad value only leaves b at -1 while parsing
					// goes on.
					try {
						if (response.has(StringDecoder.decode("")) == true) {
							confResp.b = response.getInt(StringDecoder.decode(""));
						}
					} catch (Throwable e) {
						CrashReporter.reportException(e, StringDecoder.decode(""),
								StringDecoder.decode(""));
					}

					if (AppUtil.hasKey(response,
							StringDecoder.decode("")) == true) {
						// flags exists only when the settings object does; this method never sets
						// secondaryFlag to true.
						ConfigResponse.Flags flag = new ConfigResponse.Flags();
						flag.primaryFlag = false;
						flag.secondaryFlag = false;
						confResp.flags = flag;

						JSONObject settings = response.getJSONObject(
								StringDecoder.decode(""));

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							// Own try: a malformed primary entry leaves primaryFlag false without
							// stopping the other settings.
							try {
								JSONObject subSetting = settings
										.getJSONObject(StringDecoder.decode(""));
								String msgKey_ = subSetting.getString(
										StringDecoder.decode(""));
								flag.primaryFlag = a(msgKey_, false);
								if (subSetting.has(StringDecoder.decode("")) == true) {
									flag.c = subSetting.getJSONObject(
											StringDecoder.decode(""));
								}
							} catch (Throwable e) {
								CrashReporter.reportException(e,
										StringDecoder.decode(""),
										StringDecoder.decode(""));
							}
						}

						// Each optional block below copies one sub-object: a missing key leaves
						// its field null, while a present value that is not an object throws, ends
						// the parse at the outer catch and leaves every later field null.
						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.h = settings.getJSONObject(
									StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.k = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.l = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.m = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.n = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.o = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.q = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.i = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.p = settings.getJSONObject(
									StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							JSONObject subSetting_ = settings.getJSONObject(
									StringDecoder.decode(""));
							// tokenInfo is set whenever the key exists, even if the helper leaves
							// all three fields null.
							ConfigResponse.TokenInfo tokenSetting = new ConfigResponse.TokenInfo();
							a(subSetting_, tokenSetting);
							confResp.tokenInfo = tokenSetting;
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							JSONObject subSetting__ = settings
									.getJSONObject(StringDecoder.decode(""));
							ConfigResponse.c pairSetting = new ConfigResponse.c();
							a(subSetting__, pairSetting);
							confResp.w = pairSetting;
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.r = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.s = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							JSONObject subSetting___ = settings.getJSONObject(
									StringDecoder.decode(""));
							ConfigResponse.b s1 = new ConfigResponse.b();
							a(subSetting___, s1);
							confResp.x = s1;
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.j = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.g = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							JSONObject subSetting____ = settings.getJSONObject(
									StringDecoder.decode(""));
							ConfigResponse.b s2 = new ConfigResponse.b();
							a(subSetting____, s2);
							confResp.y = s2;
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							JSONObject subSetting_____ = settings
									.getJSONObject(StringDecoder.decode(""));
							ConfigResponse.b s3 = new ConfigResponse.b();
							a(subSetting_____, s3);
							confResp.z = s3;
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							JSONObject subSetting______ = settings
									.getJSONObject(StringDecoder.decode(""));
							ConfigResponse.b s4 = new ConfigResponse.b();
							a(subSetting______, s4);
							confResp.A = s4;
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.c = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.d = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.e = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.f = settings
									.getJSONObject(StringDecoder.decode(""));
						}

						if (AppUtil.hasKey(settings,
								StringDecoder.decode("")) == true) {
							confResp.t = settings
									.getJSONObject(StringDecoder.decode(""));
						}
					}
				}
			} catch (Throwable e) {
				// Errors are reported and swallowed, so callers always get confResp back.
				CrashReporter.reportException(e, StringDecoder.decode(""),
						StringDecoder.decode(""));
			}
		}
		return confResp;
	}

	/**
	 * Fills s1 from four strings; the fourth passes through a(String, boolean), so s1.a is true
	 * only for an odd fifth character. A missing key reads as empty text, whose single split piece
	 * is too short, leaving s1.a false.
	 */
	private static void a(JSONObject subSetting___,
			ConfigResponse.b s1) {
		try {
			if (s1 == null) {
				return;
			}

			String ip = a(subSetting___, StringDecoder.decode(""));

			String domain = a(subSetting___, StringDecoder.decode(""));

			String path = a(subSetting___, StringDecoder.decode(""));

			String msgKey_ = a(subSetting___, StringDecoder.decode(""));

			s1.c = ip;
			s1.b = domain;
			s1.d = path;
			s1.a = a(msgKey_, false);
		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecoder.decode(""),
					StringDecoder.decode(""));
		}
	}

	/**
	 * Nothing is read for a null object; b gets the first string read and a the second.
	 */
	private static void a(JSONObject subSetting__, ConfigResponse.c pairSetting) {
		try {
			if (subSetting__ == null) {
				return;
			}

			String value = a(subSetting__, StringDecoder.decode(""));
			String key = a(subSetting__, StringDecoder.decode(""));
			pairSetting.b = value;
			pairSetting.a = key;
		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecoder.decode(""),
					StringDecoder.decode(""));
		}
	}

	/**
	 * Leaves token untouched unless all three values are non-empty; a missing key counts as empty.
	 */
	private static void a(JSONObject subSetting_,
			ConfigResponse.TokenInfo token) {
		try {
			if (subSetting_ == null) {
				return;
			}
			String usage = a(subSetting_, StringDecoder.decode(""));
			String number = a(subSetting_, StringDecoder.decode(""));
			String bin = a(subSetting_, StringDecoder.decode(""));
			if (TextUtils.isEmpty(usage) || TextUtils.isEmpty(number)
					|| TextUtils.isEmpty(bin)) {
				return;
			}

			token.appFp = number;
			token.appId = usage;
			token.appSk = bin;
		} catch (Throwable e) {
			CrashReporter.reportException(e, StringDecoder.decode(""),
					StringDecoder.decode(""));
		}
	}

	/**
	 * Returns empty text for a null object, a missing name or a value equal to one decoded
	 * placeholder, and otherwise the value through optString.
	 */
	public static String a(JSONObject obj, String name)
			throws JSONException {
		String value = StringDecoder.decode("");
		if (obj == null) {
			return "";
		}

		if (!obj.has(name) || obj.getString(name).equals(value)) {
			return "";
		}

		return obj.optString(name);
	}

	/**
	 * Fields keep their defaults unless the reply carries the matching key.
	 */
	public static class ConfigResponse {

		public Flags flags;

		/**
		 * Message of a failed request or a code-0 reply; null otherwise.
		 */
		public String a;

		/**
		 * -1 when the reply has no such number or it cannot be read.
		 */
		public int b = -1;

		public JSONObject h;

		public JSONObject k;

		public JSONObject l;

		public JSONObject m;

		public JSONObject n;

		public JSONObject o;

		public JSONObject q;

		public JSONObject i;

		public JSONObject j;

		public JSONObject g;

		public JSONObject c;

		public JSONObject d;

		public JSONObject e;

		public JSONObject f;

		public JSONObject p;

		public JSONObject r;

		public JSONObject s;

		public JSONObject t;

		public b x;

		public b y;

		public b z;

		public b A;

		public TokenInfo tokenInfo;

		public c w;

		public static class Flags {

			public boolean primaryFlag;

			public boolean secondaryFlag;

			public JSONObject c;

		}

		/**
		 * c, b and d hold the parser's first three strings in that order; a holds the decoded
		 * switch.
		 */
		public static class b {

			public String c;

			public String b;

			public String d;

			public boolean a;

		}

		public static class c {

			public String a;

			public String b;

		}

		public static class TokenInfo {

			public String appId;

			public String appFp;

			public String appSk;
		}

	}

	/**
	 * The config request: its body is a query string of device and key data, and e picks both the
	 * URL and whether the executor signs it.
	 */
	static class b extends BinaryRequest {

		private String c;

		private boolean e;

		private Map<String, String> d;

		b(Context context, RequestConfig config,
				String plainKey, Map<String, String> params) {
			super(context, config);
			this.c = plainKey;
			this.d = params;
			this.e = Build.VERSION.SDK_INT != 19;
		}

		public boolean needsSignature() {
			return e;
		}

		@Override
		public Map<String, String> getHeaders() {
			return null;
		}

		@Override
		public String getUrl() {
			return e ? StringDecoder.decode("")
					: StringDecoder.decode("");
		}

		@Override
		public byte[] getRawExtra() {
			return null;
		}

		/**
		 * Parameters are built afresh on each call, so device data is read every time.
		 */
		@Override
		public byte[] getEncryptData() {
			return AppUtil.stringToBytes(AppUtil.buildQuery(o()));
		}

		@Override
		protected String getAppKey() {
			return StringDecoder.decode("");
		}

		/**
		 * Fixed fields go in first, then the caller's parameters, which can replace any of them,
		 * then the CPU ABI and token, which override caller values with the same keys.
		 */
		private Map<String, String> o() {
			Map<String, String> extra = new HashMap<>();
			// The device id, or the serial number when that is empty, is reversed and hashed with
			// MD5 before sending; e.g. 'abc' is sent as the MD5 of 'cba'. When both are empty the
			// empty value goes out unhashed.
			String pck = DeviceInfo.getDeviceId(context);
			if (TextUtils.isEmpty(pck)) {
				pck = DeviceInfo.getSerialNumber();
			}
			if (!TextUtils.isEmpty(pck)) {
				StringBuilder stringBuilder = new StringBuilder(pck);
				String dstName = stringBuilder.reverse().toString();
				pck = DigestUtil.md5(dstName);
			}
			extra.put(StringDecoder.decode(""), c);
			extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
			extra.put(StringDecoder.decode(""), config.getKey());
			extra.put(StringDecoder.decode(""), config.getIdent());
			extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
			extra.put(StringDecoder.decode(""), "" + Build.VERSION.SDK_INT);
			extra.put(StringDecoder.decode(""), pck);
			if (d != null && !d.isEmpty()) {
				extra.putAll(d);
			}
			String cpu = AppUtil.getCpuAbi(context);
			extra.put(StringDecoder.decode(""), cpu);
			extra.put(StringDecoder.decode(""), config.getToken());

			return extra;
		}

	}

}
