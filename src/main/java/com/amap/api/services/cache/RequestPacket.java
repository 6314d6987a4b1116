/*
 * Holds one usage record and serializes it to bytes. The constructor requires a non-empty userKey
 * of at most 256 characters. setPayload requires a non-empty payload of at most 65535 bytes, so
 * its length fits the two-byte prefix. encode writes name, version, userKey and the current
 * network type with AppUtil.writeString, then a four-byte millisecond field, the length prefix and
 * the payload bytes.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.strings.protect.runtime.codec.StringDecoder;

public class RequestPacket {

    private Context appContext;
    private String  payload;

    private String name;
    private String version;
    private String userKey;


    public RequestPacket(Context context, String name, String version, String userKey) throws ServiceException {
        if (TextUtils.isEmpty(userKey) || userKey.length() > 256) {
            throw new ServiceException(StringDecoder.decode(""));
        }

        // Only the application context is kept, so the packet does not hold on to a shorter-lived
        // context passed in.
        this.appContext = context.getApplicationContext();
        this.name = name;
        this.version = version;
        this.userKey = userKey;
    }

    public void setPayload(String payload) throws ServiceException {
        // 65535 is the largest length that lengthPrefix's two bytes can express.
        if (TextUtils.isEmpty(payload) || AppUtil.stringToBytes(payload).length > 65535) {
            throw new ServiceException(StringDecoder.decode(""));
        }
        this.payload = payload;
    }

    public byte[] encode() {
        // Returned unchanged, as an empty array, when any write throws.
        byte[] packet = new byte[0];

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            AppUtil.writeString(baos, name);
            AppUtil.writeString(baos, version);
            AppUtil.writeString(baos, userKey);
            String netType = String.valueOf(DeviceInfo.getActiveNetworkTypeChecked(appContext));
            AppUtil.writeString(baos, netType);
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            String currTime = sdf.format(new Date());
            Calendar calendar = Calendar.getInstance();
            // Only the millisecond within the current second, 0 to 999, goes into the packet.
            int ms = calendar.get(Calendar.MILLISECOND);
            baos.write(intToBytes(ms));
            baos.write(lengthPrefix(payload));
            baos.write(AppUtil.stringToBytes(payload));

            packet = baos.toByteArray();
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecoder.decode(""), StringDecoder.decode(""));
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return packet;
    }

    /**
     * Big-endian order. For example, 999 is 0x000003E7 and becomes {0, 0, 3, 0xE7}.
     */
    public byte[] intToBytes(int ms) {
        byte[] data = new byte[4];
        data[0] = (byte) ((ms >> 24) & 0xFF);
        data[1] = (byte) ((ms >> 16) & 0xFF);
        data[2] = (byte) ((ms >> 8) & 0xFF);
        data[3] = (byte) (ms & 0xFF);
        return data;
    }

    /**
     * High byte first. For example, 300 bytes gives {1, 44}, since 300 / 256 = 1 and 300 % 256 =
     * 44. Empty or null text gives {0, 0}.
     */
    public byte[] lengthPrefix(String data) {
        if (TextUtils.isEmpty(data)) {
            return new byte[] { 0, 0 };
        }

        int len = AppUtil.stringToBytes(data).length;
        byte[] lenArray = new byte[2];
        lenArray[0] = (byte) (len / 256);
        lenArray[1] = (byte) (len % 256);
        return lenArray;
    }

}
