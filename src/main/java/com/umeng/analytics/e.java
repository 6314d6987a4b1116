package com.umeng.analytics;

import android.content.Context;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import analytics.upload.DeviceInfo;

/**
 * Hex, MD5 and AES for envelopes, and the rule that holds back a large upload until Wi-Fi.
 */
public class e {
    private static final int MOBILE_LIMIT = 256 * 1024;

    /** The bytes as upper-case hex, or null for null. */
    public static String a(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
        }
        return hex.toString();
    }

    /** The bytes of hex text, or null for null. */
    public static byte[] a(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** The MD5 digest of the bytes. */
    public static byte[] b(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception ex) {
            return null;
        }
    }

    /** An address that the server's settings give as hex text. */
    public static String b(String hex) {
        return new String(a(hex));
    }

    /** The data encrypted with AES under a 16-byte key, which is also the IV. */
    public static byte[] a(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }

    /**
     * True where the upload waits: more than the mobile limit while not on Wi-Fi.
     */
    public static boolean a(Context context, byte[] data) {
        return data != null && data.length > MOBILE_LIMIT && !DeviceInfo.isWifiConnected(context);
    }
}
