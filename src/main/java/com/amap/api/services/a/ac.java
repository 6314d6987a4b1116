/*
 * Holds a few static fields and passes a key on to AppInfoUtil.setKey.
 */
package com.amap.api.services.a;

import com.amap.api.services.cache.AppInfoUtil;
import com.strings.codec.runtime.util.StringDecoder;

@Deprecated
public class ac {

	public static int a = -1;

	public static String b_3 = "";

	private static String c = StringDecoder.decode("");

	private static String d = null;

	/**
	 * Keeps no copy of the key here and hands it to AppInfoUtil unchanged.
	 */
	public static void a(String msgKey) {
		AppInfoUtil.setKey(msgKey);
	}

}
