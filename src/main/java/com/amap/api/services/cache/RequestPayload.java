/*
 * Builds request signatures, marked timestamps and encrypted binary payloads, mainly a snapshot of
 * device, app and network details. collectDeviceInfo fills a DeviceRecord; packDeviceInfo writes
 * its fields in a fixed order as length-prefixed entries, runs the buffer through
 * AppUtil.gzipOrEmpty and hands it to rsaEncryptChunked; toEncodedString wraps that result with
 * ByteEncoder.encode. encryptPayload instead makes a fresh symmetric key per call, and
 * decryptBytes passes its output through gzipOrEmpty and encodes it as text. The public wrappers
 * that catch Throwable return null or an empty string, while encryptPayload, rsaEncryptChunked and
 * writeField let their exceptions reach the caller.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import com.stringcipher.runtime.text.decode.StringDecryptor;

public class RequestPayload {
    /**
     * The result is the DigestUtil.md5 digest of the app signature digest, two decrypted separator
     * constants, str and str2. If str is shorter than three characters, substring throws, and the
     * error is reported and turned into null.
     */
    public static String computeSign(Context context, String str, String str2) {
        try {
            // The last three characters of str are left out of the digest input.
            return DigestUtil.md5(AppInfoUtil.getSignatureDigest(context) + StringDecryptor.decrypt("") + str.substring(0, str.length() - 3) + StringDecryptor.decrypt("") + str2);
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }
    }

    /**
     * Example: for the millisecond string "1234567890123", the result is "12345678901", then the
     * marker, then "3". The marker comes from decrypted constants and need not be one character,
     * so the length can change.
     */
    public static String buildTimestamp() {
        String str = null;
        try {
            str = String.valueOf(System.currentTimeMillis());
            String substring = StringDecryptor.decrypt("");
            // The default marker is kept when AppInfoUtil.checkSignature passes; otherwise a
            // second constant is used.
            String marker = !AppInfoUtil.checkSignature() ? StringDecryptor.decrypt("") : substring;
            int length = str.length();
            // The second-to-last digit is replaced by the marker.
            str = str.substring(0, length - 2) + marker + str.substring(length - 1);
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // If anything after the clock read throws, the plain millisecond string is returned
        // unchanged.
        return str;
    }

    /**
     * Returns null when the key generator or the public key is unavailable. A new key is generated
     * on every call, so each output carries its own key.
     */
    public static byte[] encryptPayload(Context context, byte[] bArr) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, NullPointerException, IOException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        byte[] bArr2 = null;
        KeyGenerator instance = KeyGenerator.getInstance(StringDecryptor.decrypt(""));
        if (instance != null) {
            instance.init(256);
            byte[] encoded = instance.generateKey().getEncoded();
            PublicKey loadPublicKey = AppUtil.loadPublicKey(context);
            if (loadPublicKey != null) {
                // Output is the public-key-encrypted session key followed by the data encrypted with it.
                byte[] encryptRsa = ByteEncoder.encryptRsa(encoded, loadPublicKey);
                byte[] encryptAes = ByteEncoder.encryptAes(encoded, bArr);
                // Example: a 128-byte encrypted key and a 48-byte encrypted body give a 176-byte
                // array, with the key block first.
                bArr2 = new byte[(encryptRsa.length + encryptAes.length)];
                System.arraycopy(encryptRsa, 0, bArr2, 0, encryptRsa.length);
                System.arraycopy(encryptAes, 0, bArr2, encryptRsa.length, encryptAes.length);
            }
        }
        return bArr2;
    }

    /**
     * Passing true blanks the nearby-BSSID, Wi-Fi BSSID and cell-location fields. Returns null if
     * collection fails, or if packDeviceInfo returned null after its own failure.
     */
    public static byte[] encodeDeviceInfo(Context context, boolean z) {
        try {
            return packDeviceInfo(context, collectDeviceInfo(context, z));
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }
    }


    /**
     * requestConfig and map are ignored. The result is the ByteEncoder.encode form of the same
     * bytes encodeDeviceInfo returns.
     */
    @Deprecated
    public static String getDeviceInfoString(Context context, RequestConfig requestConfig, Map<String, String> map, boolean z) {
        try {
            return toEncodedString(context, collectDeviceInfo(context, z));
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return null;
    }

    /**
     * Delegates to decryptBytes; any failure is reported through CrashReporter and yields ""
     * rather than null.
     */
    public static String decryptToString(Context context, byte[] bArr) {
        try {
            return decryptBytes(context, bArr);
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return "";
        }
    }

    /**
     * The key is loaded on every call. Inputs of 117 bytes or fewer are encrypted whole. Longer
     * ones need encryptRsa to return at least 128 bytes, because exactly 128 are copied.
     */
    public static byte[] rsaEncryptChunked(Context context, byte[] bArr) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, NullPointerException, IOException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        byte[] encryptRsa;
        PublicKey loadPublicKey = AppUtil.loadPublicKey(context);
        if (bArr.length > 117) {
            // Only the first 117 bytes are encrypted; the rest is appended unchanged.
            byte[] bArr2 = new byte[117];
            System.arraycopy(bArr, 0, bArr2, 0, 117);
            encryptRsa = ByteEncoder.encryptRsa(bArr2, loadPublicKey);
            // Example: a 300-byte input gives 128 encrypted bytes plus 183 raw bytes, 311 in all.
            byte[] bArr3 = new byte[(128 + (bArr.length - 117))];
            System.arraycopy(encryptRsa, 0, bArr3, 0, 128);
            System.arraycopy(bArr, 117, bArr3, 128, bArr.length - 117);
            return bArr3;
        }
        encryptRsa = ByteEncoder.encryptRsa(bArr, loadPublicKey);
        return encryptRsa;
    }

    private static String toEncodedString(Context context, DeviceRecord deviceInfo) {
        return ByteEncoder.encode(packDeviceInfo(context, deviceInfo));
    }

    /**
     * The order of these writes is the byte layout, so reordering or inserting fields changes
     * every later offset. The reserved fields are never set by collectDeviceInfo. Returns null if
     * any write or the encryption throws.
     */
    private static byte[] packDeviceInfo(Context context, DeviceRecord deviceInfo) {
        byte[] encryptStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            writeField(byteArrayOutputStream, deviceInfo.deviceId);
            writeField(byteArrayOutputStream, deviceInfo.macAddress);
            writeField(byteArrayOutputStream, deviceInfo.settingsId);
            writeField(byteArrayOutputStream, deviceInfo.packageName);
            writeField(byteArrayOutputStream, deviceInfo.model);
            writeField(byteArrayOutputStream, deviceInfo.manufacturer);
            writeField(byteArrayOutputStream, deviceInfo.device);
            writeField(byteArrayOutputStream, deviceInfo.appName);
            writeField(byteArrayOutputStream, deviceInfo.versionName);
            writeField(byteArrayOutputStream, deviceInfo.sdkVersion);
            writeField(byteArrayOutputStream, deviceInfo.imsi);
            writeField(byteArrayOutputStream, deviceInfo.screenSize);
            writeField(byteArrayOutputStream, deviceInfo.activeNetworkType);
            writeField(byteArrayOutputStream, deviceInfo.networkType);
            writeField(byteArrayOutputStream, deviceInfo.simOperatorName);
            writeField(byteArrayOutputStream, deviceInfo.networkMnc);
            writeField(byteArrayOutputStream, deviceInfo.nearbyBssids);
            writeField(byteArrayOutputStream, deviceInfo.wifiBssid);
            writeField(byteArrayOutputStream, deviceInfo.cellLocationPrimary);
            writeField(byteArrayOutputStream, deviceInfo.cellLocationSecondary);
            writeField(byteArrayOutputStream, deviceInfo.reservedFirst);
            writeField(byteArrayOutputStream, deviceInfo.reservedSecond);
            writeField(byteArrayOutputStream, deviceInfo.systemInfo);
            writeField(byteArrayOutputStream, deviceInfo.reservedThird);
            writeField(byteArrayOutputStream, deviceInfo.reservedFourth);
            encryptStream = encryptStream(context, byteArrayOutputStream);
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } finally {
            // Closing a ByteArrayOutputStream releases nothing; the finally block only prints a
            // failure.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }
        }
        return encryptStream;
    }

    private static byte[] encryptStream(Context context, ByteArrayOutputStream byteArrayOutputStream) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // The bytes are run through gzipOrEmpty before rsaEncryptChunked, so its 117-byte split
        // applies to the processed bytes, not to the raw field data.
        return rsaEncryptChunked(context, AppUtil.gzipOrEmpty(byteArrayOutputStream.toByteArray()));
    }

    /**
     * The input is encrypted with encryptPayload, not decrypted, and the result is passed through
     * gzipOrEmpty. A null there gives "" instead of a string. Exceptions propagate to
     * decryptToString and decryptSafe.
     */
    static String decryptBytes(Context context, byte[] bArr) throws InvalidKeyException, IOException, InvalidKeySpecException, NoSuchPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, CertificateException {
        byte[] gzipOrEmpty = AppUtil.gzipOrEmpty(encryptPayload(context, bArr));
        return gzipOrEmpty != null ? ByteEncoder.encode(gzipOrEmpty) : "";
    }

    /**
     * Each entry is a one-byte length followed by the string bytes from AppUtil.stringToBytes.
     */
    public static void writeField(ByteArrayOutputStream byteArrayOutputStream, String str) {
        int length;
        // Both null and "" are written as a zero length with no body, so they cannot be told apart
        // in the output.
        if (TextUtils.isEmpty(str)) {
            length = 0;
            byte[] bArr = new byte[0];
            AppUtil.writeLengthPrefixed(byteArrayOutputStream, (byte) length, bArr);
            return;
        }
        // Lengths above 255 are capped in the one-byte prefix.
        length = str.getBytes().length > 255 ? 255 : str.getBytes().length;
        byte[] bArr2 = AppUtil.stringToBytes(str);
        AppUtil.writeLengthPrefixed(byteArrayOutputStream, (byte) length, bArr2);
    }

    /**
     * Same path as decryptToString, but failures are only printed, not sent to CrashReporter.
     */
    public static String decryptSafe(Context context, byte[] bArr) {
        try {
            return decryptBytes(context, bArr);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    /**
     * Passing true skips the nearby-BSSID, Wi-Fi BSSID and cell lookups entirely and stores empty
     * strings. The reserved fields stay null.
     */
    private static DeviceRecord collectDeviceInfo(Context context, boolean z) {
        DeviceRecord deviceInfo = new DeviceRecord();
        deviceInfo.deviceId = com.amap.api.services.cache.DeviceInfo.getDeviceId(context);
        deviceInfo.macAddress = com.amap.api.services.cache.DeviceInfo.getMacAddress2(context);
        String settingsId = com.amap.api.services.cache.DeviceInfo.getSettingsId(context);
        // A null settings ID is stored as "", which writeField encodes the same way.
        deviceInfo.settingsId = settingsId == null ? "" : settingsId;
        deviceInfo.packageName = AppInfoUtil.getPackageName(context);
        deviceInfo.model = Build.MODEL;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.device = Build.DEVICE;
        deviceInfo.appName = AppInfoUtil.getAppName(context);
        deviceInfo.versionName = AppInfoUtil.getVersionName(context);
        deviceInfo.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.imsi = com.amap.api.services.cache.DeviceInfo.getImsi(context);
        deviceInfo.screenSize = com.amap.api.services.cache.DeviceInfo.getScreenSize(context);
        // The empty-string concatenation turns each network-type result into a string.
        deviceInfo.activeNetworkType = "" + com.amap.api.services.cache.DeviceInfo.getActiveNetworkTypeChecked(context);
        deviceInfo.networkType = "" + com.amap.api.services.cache.DeviceInfo.getNetworkTypeChecked(context);
        deviceInfo.simOperatorName = com.amap.api.services.cache.DeviceInfo.getSimOperatorNameChecked(context);
        deviceInfo.networkMnc = com.amap.api.services.cache.DeviceInfo.getNetworkMnc(context);
        deviceInfo.nearbyBssids = z ? "" : com.amap.api.services.cache.DeviceInfo.getNearbyBssids(context);
        deviceInfo.wifiBssid = z ? "" : com.amap.api.services.cache.DeviceInfo.getWifiBssid(context);
        if (z) {
            deviceInfo.cellLocationPrimary = "";
            deviceInfo.cellLocationSecondary = "";
        } else {
            // Indexes 0 and 1 are read without a length check, so the returned array must hold at
            // least two elements.
            String[] cellLocation = com.amap.api.services.cache.DeviceInfo.getCellLocation(context);
            deviceInfo.cellLocationPrimary = cellLocation[0];
            deviceInfo.cellLocationSecondary = cellLocation[1];
        }
        // The system info comes from DeviceInfo.getCachedValue, which takes no context, so no
        // lookup is done here.
        deviceInfo.systemInfo = com.amap.api.services.cache.DeviceInfo.getCachedValue();
        return deviceInfo;
    }

    // Fields are serialized in declaration order; unset ones are written as empty entries.
    private static class DeviceRecord {
        String deviceId;
        String macAddress;
        String settingsId;
        String packageName;
        String model;
        String manufacturer;
        String device;
        String appName;
        String versionName;
        String sdkVersion;
        String imsi;
        String screenSize;
        String activeNetworkType;
        String networkType;
        String simOperatorName;
        String networkMnc;
        String nearbyBssids;
        String wifiBssid;
        String cellLocationPrimary;
        String cellLocationSecondary;
        String reservedFirst;
        String reservedSecond;
        String systemInfo;
        String reservedThird;
        String reservedFourth;
    }

}
