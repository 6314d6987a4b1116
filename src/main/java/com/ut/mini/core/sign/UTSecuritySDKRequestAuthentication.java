/*
 * Signs requests by calling a security component that is found at runtime through reflection. The
 * first getSign call runs init, which gets a guard instance for the application Context and a
 * service from it. init then resolves three fields of a request class and a signing method, and
 * picks a sign mode. getSign fills a new request object with the app key, the post body and the
 * mode, then invokes the signing method with the auth code.
 */
package com.ut.mini.core.sign;

import android.content.Context;

import com.alibaba.mtl.log.b_2;
import com.alibaba.mtl.log.e.i;
import com.security.strings.runtime.decoder.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
	private String appKey = null;
	private Object guardInstance = null;
	private Object guardService = null;
	private Class sdkClass = null;
	private Field appKeyField = null;
	private Field paramsField = null;
	private Field modeField = null;
	private Method signMethod = null;
	/**
	 * Set to 1 or 12 in init, and stays 1 if init fails before choosing.
	 */
	private int signMode = 1;
	private String authCode;
	/**
	 * Set at the end of init even when a lookup failed, so a failed lookup is never retried.
	 */
	private boolean initialized = false;

	public UTSecuritySDKRequestAuthentication(String appKey, String authCode) {
		this.appKey = appKey;
		this.authCode = authCode;
	}

	@Override
	public String getAppkey() {
		return appKey;
	}

	/**
	 * Synchronized so that concurrent first calls run the lookup only once. The flag is checked
	 * again inside because getSign reads it without the lock.
	 */
	private synchronized void init() {
		if (!initialized) {
			Class guardClass = null;
			try {
				guardClass = Class
						.forName(StringDecryptor
								.decrypt(""));
				Method mInstance = guardClass
						.getMethod(StringDecryptor.decrypt(""), Context.class);
				guardInstance = mInstance.invoke(null, b_2.a().getContext());
				Method mService = guardClass.getMethod(StringDecryptor.decrypt(""));
				guardService = mService.invoke(guardInstance);
			} catch (Throwable e) {
				i.a(StringDecryptor.decrypt(""),
						e.getMessage());
			}

			// This stage runs whenever the guard class loaded, even if getting the instance or the
			// service threw.
			if (guardClass != null) {
				try {
					sdkClass = Class
							.forName(StringDecryptor.decrypt(""));
					appKeyField = sdkClass.getDeclaredField(StringDecryptor.decrypt(""));
					paramsField = sdkClass.getDeclaredField(StringDecryptor.decrypt(""));
					modeField = sdkClass.getDeclaredField(StringDecryptor.decrypt(""));
					Method getSecTokenMethod = null;
					try {
						getSecTokenMethod = guardClass.getMethod(StringDecryptor.decrypt(""));
					} catch (Throwable e) {
						i.a(StringDecryptor.decrypt(""),
								e.getMessage());
					}

					boolean isYuanDaily = false;
					Class daliyClass = null;

					// If the token method exists, its Boolean result picks the mode. Otherwise the
					// mode is 1, or 12 when a further class can be loaded.
					if (getSecTokenMethod != null) {
						isYuanDaily = (Boolean) getSecTokenMethod.invoke(guardInstance);
					} else {
						try {
							daliyClass = Class
									.forName(StringDecryptor
											.decrypt(""));
						} catch (Throwable e) {
							i.a(StringDecryptor.decrypt(""),
									e.getMessage());
						}

						if (daliyClass != null) {
							isYuanDaily = false;
						} else {
							isYuanDaily = true;
						}
					}

					signMode = (isYuanDaily ? 1
							: 12);

					Class signClass = Class
							.forName(StringDecryptor
									.decrypt(""));
					signMethod = signClass.getMethod(StringDecryptor.decrypt(""), sdkClass, String.class);
				} catch (Throwable e) {
					i.a(StringDecryptor.decrypt(""),
							e.getMessage());
				}

			}
			initialized = true;
		}

	}

	@Override
	public String getSign(String postBody) {
		if(!initialized){
			init();
		}
		
		if (appKey == null) {
			i.a(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		} else {
			if (postBody == null) {
				return null;
			} else {
				// A null here means init did not resolve every member, so null is returned instead
				// of making reflective calls.
				if (guardInstance == null || sdkClass == null || appKeyField == null || paramsField == null
						|| modeField == null || signMethod == null || guardService == null) {
					return null;
				}

				String sign = null;
				try {
					Object securityTokenRequest = sdkClass.newInstance();
					appKeyField.set(securityTokenRequest, appKey);
					Map params = (Map) paramsField.get(securityTokenRequest);
					params.put(StringDecryptor.decrypt(""), postBody);
					modeField.set(securityTokenRequest, signMode);
					sign = (String) signMethod.invoke(guardService, securityTokenRequest,
							authCode);

				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				return sign;
			}
		}
		return null;
	}

	public String getAuthCode() {
		return authCode;
	}
}
