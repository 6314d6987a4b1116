/*
 * Offers two static ways to read the device UTDID: through the DeviceInfo cached by
 * DeviceInfoManager, or by asking UtdidManager to reload it from storage. Both return a fixed
 * fallback string when no non-empty value is found.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.protection.strings.codec.runtime.StringDecryptor;
import com.ta.utdid2.common.utils.StringUtils;

/**
 * This class provides methods to retrieve UTDID.
 *
 */
public class UTDevice {

	/**
	 * 
	 * @param context
	 * @return 返回该设备的 Utdid
	 */
	public static String getUtdid(Context context) {
		DeviceInfo device_info = DeviceInfoManager
				.getDeviceInfo(context);
		if (device_info != null && !StringUtils.isEmpty(device_info.getUtdid()))
			return device_info.getUtdid();
		else
			return StringDecryptor.decrypt("");
	}

	/**
	 * 
	 * <p>
	 * 方法说明：获取更新过的utdid，一切与UTDevice.getUtdid的值不统一的，都用此utdid
	 * </p>
	 * 
	 * @param context
	 * 
	 */
	public static String getUtdidForUpdate(Context context) {
		// Calls loadUtdid rather than getValue, so the in-memory cached value is skipped and
		// storage is read again.
		String value = UtdidManager.getInstance(context).loadUtdid();
		if (value == null || StringUtils.isEmpty(value)) {
			return StringDecryptor.decrypt("");
		} else {
			return value;
		}
	}
}
