/*
 * Stores encoded RequestPackets as cache files on a background executor and later uploads them in
 * one batch. sendReport passes only when the network type is 1, canReport is still set, at least
 * 30 files are stored and an hour has passed since the stored report time. It then prefixes a
 * 53-character date and UUID header to the encrypted system info plus stored data, zips it and
 * sends it through RequestExecutor.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import com.strings.protect.runtime.codec.StringDecoder;

/**
 * 使用情况上报业务
 */
public class UsageReporter {

	/**
	 * Shared by the whole process. shouldReport clears it after passing, and nothing in this class
	 * sets it back, so a process reports at most once.
	 */
	private static boolean canReport = true;

	/**
	 * encode runs later on the executor thread, so the network type and millisecond field reflect
	 * that moment. Cache writes are capped with 307200 bytes (300 KiB). Synchronization covers
	 * only the submission.
	 */
	public static synchronized void sendPacket(final RequestPacket packet, final Context context) {

		CrashReporter2.getExecutor().submit(new Runnable() {
			@Override
			public void run() {
				CacheUtil.writeCache(context, LogDispatcher.RECORD_PREFIX, 307200, packet.encode());
			}
		});

	}
	
	/**
	 * System info comes first, then the stored records, and the whole array is encrypted.
	 * encryptBytes returns null on failure, and sendReport's catch then handles the resulting
	 * exception.
	 */
	private static byte[] buildPacket(Context context){
	    byte[] systemInfo = buildSystemInfo(context);
	    byte[] body = readStoredData(context);
	    byte[] packet = new byte[systemInfo.length + body.length];
        System.arraycopy(systemInfo, 0, packet, 0, systemInfo.length);
        System.arraycopy(body, 0, packet, systemInfo.length, body.length);
        packet = encryptBytes(context,packet);
	    return packet;
	}
	

	/**
	 * 使用情况上报
	 */
	public static void sendReport(Context context) {
		try {
			if (!shouldReport(context)) {
				return;
			}

			StringBuffer uriBuilder = new StringBuffer();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
			String tempDate = simpleDateFormat.format(new Date());
			
			uriBuilder.append(tempDate);
			uriBuilder.append(" ");
			uriBuilder.append(UUID.randomUUID().toString());
			uriBuilder.append(" ");
			// A UUID string is 36 characters and the two spaces add 2, so this accepts only a
			// formatted date of exactly 15 characters.
			if (uriBuilder.length() != 53) {
				return;
			}

			byte[] dataHeader = AppUtil.stringToBytes(uriBuilder.toString());

			byte[] dataBody = buildPacket(context);

			byte[] packet = new byte[dataHeader.length + dataBody.length];

			System.arraycopy(dataHeader, 0, packet, 0, dataHeader.length);

			System.arraycopy(dataBody, 0, packet, dataHeader.length,
					dataBody.length);

			dataBody = AppUtil.zip(packet);

			UploadRequest homeRequest = new UploadRequest(dataBody,
					StringDecoder.decode(""));
			RequestExecutor.getInstance().sendRequest(homeRequest);
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		}
	}

	private static byte[] encryptBytes(Context context, byte[] data) {
		byte[] encrypted = null;
		try {
			encrypted = RequestPayload.encryptPayload(context, data);
			return encrypted;
		} catch (Throwable e) {
			e.printStackTrace();
			return encrypted;
		}
	}

	private static byte[] buildSystemInfo(Context context) {
		ByteArrayOutputStream baos = null;
		byte[] temp = new byte[0];
		try {
			baos = new ByteArrayOutputStream();
			AppUtil.writeString(baos, StringDecoder.decode(""));
			AppUtil.writeString(baos, StringDecoder.decode(""));
			AppUtil.writeString(baos, DeviceInfo.getDeviceId(context));
			AppUtil.writeString(baos, DeviceInfo.getMacAddress2(context));
			AppUtil.writeString(baos, DeviceInfo.getSettingsId(context));
			AppUtil.writeString(baos, Build.MANUFACTURER);
			AppUtil.writeString(baos, Build.MODEL);
			AppUtil.writeString(baos, Build.DEVICE);
			AppUtil.writeString(baos, DeviceInfo.getImsi(context));
			AppUtil.writeString(baos, AppInfoUtil.getPackageName(context));
			AppUtil.writeString(baos, AppInfoUtil.getVersionName(context));
			AppUtil.writeString(baos, AppInfoUtil.getChannelLogged(context));
			// A single zero byte is appended after the written strings.
			baos.write(new byte[] { (byte) 0 });
			temp = baos.toByteArray();
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return temp;
	}

	/**
	 * Uses the same prefix and 307200 limit as the writes in sendPacket.
	 */
	private static byte[] readStoredData(Context context) {
		return CacheUtil.readAllCacheFiles(context, LogDispatcher.RECORD_PREFIX, 307200);
	}

	private static boolean shouldReport(Context context) {
		boolean should = false;
		try {
			int networkState = DeviceInfo
					.getActiveNetworkTypeChecked(context);
			if (networkState != 1) {
				return false;
			}

			// 如果上报标志位 true
			if (!canReport) {
				return false;
			}

			// Fewer than 30 stored records are left to accumulate.
			int count = CacheUtil.countCacheFiles(context, LogDispatcher.RECORD_PREFIX);
			if (count < 30) {
				return false;
			}

			long before = CacheUtil.readLongFromFile(context,
					StringDecoder.decode(""));
			long current = new Date().getTime();
			long dutimg = current - before;

			// 3,600,000 ms is one hour. The new time is stored before sending, so a failed send
			// still waits another hour.
			if (dutimg < 1 * 60 * 60 * 1000) {
				return false;
			}

			CacheUtil.writeLongToFile(context, current, StringDecoder.decode(""));
			canReport = false;
			should = true;
		} catch (Throwable e) {
			CrashReporter.reportException(e,
					StringDecoder.decode(""), StringDecoder.decode(""));
		}
		return should;
	}

}
