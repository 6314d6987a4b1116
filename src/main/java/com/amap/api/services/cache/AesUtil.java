package com.amap.api.services.cache;

/**
 * AES encryption for callers that take no checked errors: a failure is reported and gives null.
 */
public class AesUtil {
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            return ByteEncoder.encryptAes(key, data);
        } catch (Throwable e) {
            CrashReporter.reportException(e, "AesUtil", "encrypt");
            return null;
        }
    }
}
