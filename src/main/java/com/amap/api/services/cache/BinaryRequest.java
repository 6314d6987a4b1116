/*
 * Builds a binary request body from four sections, along with the signed query parameters that go
 * with it. getBody joins, in order, a fixed header, the request data (device info, app key and app
 * info), an optional raw extra block from getRawExtra, and an optional block from getEncryptData
 * that is passed through RequestPayload.encryptPayload. Subclasses supply those two abstract hooks
 * and may override needsSignature, isEncrypted, getAppKey and getAppInfo. Each builder reports its
 * own exceptions through CrashReporter instead of throwing them.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.strings.codec.util.core.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class BinaryRequest extends Request {
    protected Context context;
    protected RequestConfig config;

    public boolean needsSignature() {
        return true;
    }

    /**
     * Keeps the application context rather than the one passed in, so the request does not hold on
     * to a short-lived context; a null context leaves the field null.
     */
    public BinaryRequest(Context context, RequestConfig config) {
        if (context != null)
            this.context = context.getApplicationContext();
        this.config = config;
    }

    /**
     * Returns three query parameters: a fresh timestamp, the logged channel, and a signature
     * computed from that timestamp and a fixed prefix joined to the channel. Each call therefore
     * yields a new timestamp and a new signature.
     */
    @Override
    public Map<String, String> getParams() {
        String channel = AppInfoUtil.getChannelLogged(context);
        String timestamp = RequestPayload.buildTimestamp();
        String sign = RequestPayload.computeSign(context, timestamp, StringDecryptor.decrypt("") + channel);

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt(""), timestamp);
        params.put(StringDecryptor.decrypt(""), channel);
        params.put(StringDecryptor.decrypt(""), sign);
        return params;
    }

    /**
     * If a section write fails, for example because buildHeader returned null, the error is
     * reported and null is returned. Request then treats the request as having no binary body.
     */
    @Override
    public final byte[] getBody() {
        byte[] data = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            os.write(buildHeader());
            os.write(buildRequestData());
            os.write(buildExtraData());
            os.write(buildEncryptedData());
            data = os.toByteArray();
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            try {
                os.close();
            } catch (Throwable e) {
                CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        return data;
    }

    /**
     * The header is the bytes of a fixed string followed by the bytes 1 and 0; the method returns
     * null if writing fails.
     */
    private byte[] buildHeader() {
        byte[] data = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            os.write(AppUtil.stringToBytes(StringDecryptor.decrypt("")));
            os.write(new byte[]{1});
            os.write(new byte[]{0});
            data = os.toByteArray();
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            try {
                os.close();
            } catch (Throwable e) {
                CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        return data;
    }

    /**
     * Writes the byte 3, then three fields. Each field is a two-byte length followed by its bytes,
     * or two zero bytes when it is absent: device info when needsSignature is true, then the app
     * key, then the app info. On failure the whole section becomes the single byte 0.
     */
    public byte[] buildRequestData() {
        byte[] data = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            os.write(new byte[]{3});

            if (needsSignature()) {
                byte[] sign = RequestPayload.encodeDeviceInfo(context, isEncrypted());
                os.write(encodeLength(sign));
                os.write(sign);
            } else {
                os.write(new byte[]{0, 0});
            }


            byte appKey[] = AppUtil.stringToBytes(getAppKey());
            if (appKey != null && appKey.length > 0) {
                os.write(encodeLength(appKey));
                os.write(appKey);
            } else {
                os.write(new byte[]{0, 0});
            }

            byte appInfo[] = AppUtil.stringToBytes(getAppInfo());
            if (appInfo != null && appInfo.length > 0) {
                os.write(encodeLength(appInfo));
                os.write(appInfo);
            } else {
                os.write(new byte[]{0, 0});
            }

            data = os.toByteArray();
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            data = new byte[]{0};
        } finally {
            try {
                os.close();
            } catch (Throwable e) {
                CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        return data;
    }

    public String getAppInfo() {
        return String.format(StringDecryptor.decrypt(""), config.getToken(),
                config.getKey());
    }

    protected String getAppKey() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Big-endian two-byte length: a 300-byte array gives {1, 44}, since 300 / 256 = 1 and 300 %
     * 256 = 44. The prefix only represents lengths up to 65535.
     */
    protected byte[] encodeLength(byte[] data) {
        int length = data.length;
        return new byte[]{(byte) (length / 256), (byte) (length % 256)};
    }

    public abstract byte[] getRawExtra();

    /**
     * Emits the flag 0 when getRawExtra returns null or an empty array; otherwise it emits the
     * flag 1, a two-byte length and the raw bytes.
     */
    private byte[] buildExtraData() {
        byte[] data = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            byte[] extra = getRawExtra();
            if (extra == null || extra.length == 0) {
                os.write(new byte[]{0});
                data = os.toByteArray();
            } else {
                os.write(new byte[]{1});
                os.write(encodeLength(extra));
                os.write(extra);
                data = os.toByteArray();
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            // fall back to the "no data" flag
            data = new byte[]{0};
        } finally {
            try {
                os.close();
            } catch (Throwable e) {
                CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        return data;
    }

    public abstract byte[] getEncryptData();

    /**
     * Works like buildExtraData, except that the bytes from getEncryptData are encrypted first,
     * and the length prefix counts the encrypted result, not the input.
     */
    private byte[] buildEncryptedData() {
        byte[] data = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            byte[] encryptData = getEncryptData();
            if (encryptData == null || encryptData.length == 0) {
                os.write(new byte[]{0});
                data = os.toByteArray();
            } else {
                os.write(new byte[]{1});
                byte[] result = RequestPayload.encryptPayload(context, encryptData);
                os.write(encodeLength(result));
                os.write(result);
                data = os.toByteArray();
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            // fall back to the "no data" flag
            data = new byte[]{0};
        } finally {
            try {
                os.close();
            } catch (Throwable e) {
                CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        return data;
    }

    /**
     * Passed as a flag to RequestPayload.encodeDeviceInfo in buildRequestData.
     */
    protected boolean isEncrypted() {
        return false;
    }
}
