/*
 * Uploads the records kept in an on-disk cache. It runs at most once every four hours, and only on
 * network type 1 unless forceUpload is set. upload first asks shouldUpload, which writes the new
 * timestamp file before it returns true. It then opens the cache directory and joins every entry
 * with a device header. The text is zipped and sent through RequestExecutor. A reply whose decoded
 * status field equals 1 clears the cache. Every failure goes to CrashReporter, and the finally
 * block closes the cache if it is still open.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

import com.strings.protect.runtime.codec.StringDecoder;

public class CacheUploader {

    static int   maxPayloadSize = 1000;
	/**
	 * When true, shouldUpload skips the network-type check, but the four-hour interval still
	 * applies.
	 */
	static boolean forceUpload = false;

	public static void upload(Context context) {
		DiskCache cache = null;
		try {
			// The timestamp is already rewritten when this passes, so a send that fails below
			// still waits another four hours before the next try.
			if (!shouldUpload(context)) {
				return;
			}
			File dir = new File(LogDispatcher.getFilePath(
					context, LogDispatcher.RECORD_SUFFIX));
			// 2097152 bytes is 2 MiB, passed to DiskCache.open with the two 1 arguments.
			cache = DiskCache.open(dir, 1, 1, 2097152);
			String payload = buildPayload(context, cache);
			// buildPayload returns null when readAllEntries found nothing, so an empty cache sends
			// no request.
			if (TextUtils.isEmpty(payload)) {
				return;
			}
			byte[] reqData = AppUtil.zip(AppUtil
					.stringToBytes(payload));
			UploadRequest req = new UploadRequest(reqData,
					StringDecoder.decode(""));
			byte[] respData = RequestExecutor.getInstance()
					.sendRequest(req);
			// The reply bytes are turned into text with the platform default charset before JSON
			// parsing.
			JSONObject json = new JSONObject(new String(respData));
			if (json.has(StringDecoder.decode(""))
					&& json.getInt(StringDecoder.decode("")) == 1) {
				clearCache(cache);
				// Clearing the reference makes the finally block skip its isClosed and close calls
				// for a cache that was just cleared.
				cache = null;
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""),
					StringDecoder.decode(""));
		} finally {
			try {
				if (cache != null) {
					if (!cache.isClosed()) {
						cache.close();
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private static void clearCache(DiskCache cache) {
		try {
			if (cache != null) {
				cache.clear();
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		}

	}

	private static String buildPayload(Context context, DiskCache cache) {

		String entries = readAllEntries(cache);
		if (TextUtils.isEmpty(entries)) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		String header = buildHeader(context);
		sb.append(StringDecoder.decode(""));
		sb.append(header);
		sb.append(StringDecoder.decode(""));
		sb.append(entries);
		sb.append(StringDecoder.decode(""));
		return sb.toString();
	}

	/**
	 * Keeps only file names that contain a decoded marker, and reads each entry through
	 * CacheUtil.readCacheEntry under the part of the name before that marker. Each text is wrapped
	 * in decoded strings, with a separator placed before every entry but the first. A null or
	 * missing directory yields an empty string. An exception keeps whatever was appended up to
	 * that point.
	 */
	private static String readAllEntries(DiskCache cache) {
		StringBuilder sb = new StringBuilder();
		try {
			File dir = cache.getDirectory();
			if (dir == null) {
				return sb.toString();
			}

			if (!dir.exists()) {
				return sb.toString();
			}

			// If list returns null, the loop throws, and the catch below leaves the builder empty.
			String[] files = dir.list();
			boolean first = true;
			for (String name : files) {
				if (!name.contains(StringDecoder.decode(""))) {
					continue;
				}

				String key = name.split(StringDecoder.decode(""))[0];
				byte[] payload = CacheUtil
						.readCacheEntry(cache, key, false);
				String payloadString = AppUtil.bytesToString(payload);
				if (first) {
					first = false;
				} else {
					sb.append(StringDecoder.decode(""));
				}

				sb.append(StringDecoder.decode("")).append(payloadString)
						.append(StringDecoder.decode(""));
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		}
		return sb.toString();
	}

	/**
	 * Synchronized so that two callers cannot both read the old timestamp and both pass. For
	 * example, last upload 10:00 and now 13:59 gives 3h59m, under the limit, so false; at 14:00 it
	 * returns true and rewrites the file.
	 */
	private static synchronized boolean shouldUpload(Context context) {
		boolean should = false;
		try {
			int networkType = DeviceInfo.getActiveNetworkTypeChecked(context);
			if (networkType != 1 && !forceUpload) {
				return false;
			}
			final long lastUpload = readTimestamp(context);
			final long current = System.currentTimeMillis();
			// 4 * 60 * 60 * 1000 is 14,400,000 ms. A stored time later than now gives a negative
			// difference, so nothing is sent until that time has passed.
			if (current - lastUpload >= 4 * 60 * 60 * 1000) {
				writeTimestamp(context, System.currentTimeMillis());
				should = true;
			}
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		}
		return should;
	}

	private static void writeTimestamp(Context context, long timestamp) {
		FileOutputStream os = null;
		try {
			String fname = LogDispatcher.getFilePath(context,
					StringDecoder.decode(""));
			File file = new File(fname);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			os = new FileOutputStream(file);
			os.write(AppUtil.stringToBytes(String
					.valueOf(timestamp)));
		} catch (Throwable e) {
			CrashReporter
					.reportException(e, StringDecoder.decode(""),
							StringDecoder.decode(""));
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A missing file returns 0, so the first call always passes the interval check. Unparsable
	 * content deletes the file and returns the current time, which postpones the next upload by
	 * four hours.
	 */
	private static long readTimestamp(Context context) {
		long timestamp = 0;
		FileInputStream inputStream = null;
		String filePath = LogDispatcher.getFilePath(
				context, StringDecoder.decode(""));
		File file = new File(filePath);
		// No stored timestamp yet: treat the last upload as long ago
		if (!file.exists()) {
			return 0;
		}
		try {
			inputStream = new FileInputStream(file);
			// available() is taken as the whole file length, and the file is read in one call.
			byte[] temp = new byte[inputStream.available()];
			inputStream.read(temp);
			String str2 = AppUtil.bytesToString(temp);
			timestamp = Long.parseLong(str2);
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			timestamp = System.currentTimeMillis();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return timestamp;
	}

	/**
	 * The device info string is converted to bytes, passed to RequestPayload.decryptToString, and
	 * the resulting string becomes the header.
	 */
	private static String buildHeader(Context context) {
		String deviceInfo = buildDeviceInfo(context);
		return RequestPayload.decryptToString(context,
				AppUtil.stringToBytes(deviceInfo));
	}

	/**
	 * Each value is preceded by a decoded string. If any getter throws, the text built up to that
	 * point is returned.
	 */
	private static String buildDeviceInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append(StringDecoder.decode(""));
			sb.append(AppInfoUtil.getChannelLogged(context));
			sb.append(StringDecoder.decode(""));
			sb.append(DeviceInfo.getDeviceId(context));
			sb.append(StringDecoder.decode(""));
			sb.append(DeviceInfo.getMacAddress2(context));
			sb.append(StringDecoder.decode(""));
			sb.append(DeviceInfo.getSettingsId(context));
			sb.append(StringDecoder.decode(""));
			sb.append(DeviceInfo.getCachedValue());
			sb.append(StringDecoder.decode(""));
			sb.append(Build.MANUFACTURER);
			sb.append(StringDecoder.decode(""));
			sb.append(Build.DEVICE);
			sb.append(StringDecoder.decode(""));
			sb.append(DeviceInfo.getImsi(context));
			sb.append(StringDecoder.decode(""));
			sb.append(AppInfoUtil.getPackageName(context));
			sb.append(StringDecoder.decode(""));
			sb.append(Build.MODEL);
			sb.append(StringDecoder.decode(""));
			sb.append(AppInfoUtil.getVersionName(context));
			sb.append(StringDecoder.decode(""));
			sb.append(AppInfoUtil.getAppName(context));
			sb.append(StringDecoder.decode(""));
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		}
		return sb.toString();
	}
}
