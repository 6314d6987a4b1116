package com.ta.utdid2.device;

import android.content.Context;

import com.protection.strings.codec.runtime.StringDecryptor;
import com.ta.utdid2.common.utils.PhoneInfoUtils;
import com.ta.utdid2.common.utils.StringUtils;

import java.util.zip.Adler32;

/**
 * This class is for retrieving device information and creating a UTDID
 * record.
 * 
 */
public class DeviceInfoManager {
	private static DeviceInfo cachedInfo = null;
	static String emptyString = StringDecryptor.decrypt("");
	static final Object lock = new Object();

	/**
	 * Computes a checksum value for a DeviceInfo object.
	 * 
	 * @param device
	 *            A DeviceInfo object.
	 * @return Checksum value.
	 */
	static long computeChecksum(DeviceInfo device) {
		long adlerValue = 0;
		if (device != null) {
			String content = String.format(StringDecryptor.decrypt(""), device
				.getUtdid(), device.getDeviceId(), device.getCreateTimestamp(), device
				.getImei(), device.getImsi());
			if (!StringUtils.isEmpty(content)) {
				Adler32 myAdler32 = new Adler32();
				myAdler32.reset();
				myAdler32.update(content.getBytes());
				adlerValue = myAdler32.getValue();
			}
		}

		return adlerValue;
	}

	/**
	 * Builds a DeviceInfo object.
	 * 
	 * @param context
	 * @return DeviceInfo object, or null if no UTDID is available.
	 */
	private static DeviceInfo buildDeviceInfo(Context context) {
		DeviceInfo info = null;

		if (context != null) {
			new DeviceInfo();

			synchronized (lock) {

				// get a utdid 
				String tmpUtdid = UtdidManager.getInstance(context).getValue();
				if (!StringUtils.isEmpty(tmpUtdid)) {

					// strip trailing \n
					if (tmpUtdid.endsWith("\n"))
						tmpUtdid = tmpUtdid.substring(0, tmpUtdid.length() - 1);

					DeviceInfo deviceInfo = new DeviceInfo();
					long currentTime = System.currentTimeMillis();
					String imei = PhoneInfoUtils.getImei(context);
					String imsi = PhoneInfoUtils.getImsi(context);
					deviceInfo.setImei(imei);
					deviceInfo.setDeviceId(imei);
					deviceInfo.setCreateTimestamp(currentTime);
					deviceInfo.setImsi(imsi);
					deviceInfo.setUtdid(tmpUtdid);
					deviceInfo.setCheckSum(computeChecksum(deviceInfo));
					info = deviceInfo;
				}
			}
		}

		return info;
	}

	/**
	 * Retrieves the DeviceInfo instance.
	 * 
	 * @param context
	 * @return The DeviceInfo instance.
	 */
	public synchronized static DeviceInfo getDeviceInfo(Context context) {
		DeviceInfo deviceInfo = null;
		if (cachedInfo != null) {
			// if cachedInfo not null, then return cachedInfo.
			deviceInfo = cachedInfo;
		} else {
			if (context != null) {
				DeviceInfo tmpDeviceInfo = buildDeviceInfo(context);
				cachedInfo = tmpDeviceInfo;
				deviceInfo = cachedInfo;
			}
		}

		return (deviceInfo);
	}

}
