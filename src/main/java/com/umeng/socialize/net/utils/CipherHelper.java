/*
 * MD5 hashing to lowercase hex, and AES encryption with a static key set by prepareKey. The key is
 * the 16-byte MD5 of the seed, so AES-128. encrypt throws IllegalStateException until prepareKey
 * gets a non-null seed, and prepareKey(null) clears the key again.
 */
package com.umeng.socialize.net.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与请求参数的加密: AES, 密钥是应用 id 的 MD5。
 */
public class CipherHelper {
    private static SecretKeySpec key;

    /** MD5, 小写十六进制; 也用作缓存文件名 */
    public static String hash(String text) {
        StringBuilder builder = new StringBuilder();
        for (byte b : md5(text)) {
            // Masking gives 0 to 255, so each byte prints as exactly two hex digits; 16 bytes give
            // 32 characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static void prepareKey(String seed) {
        key = seed == null ? null : new SecretKeySpec(md5(seed), "AES");
    }

    /** 按 charset 编码后加密, Base64 输出 */
    public static String encrypt(String text, String charset) throws Exception {
        if (key == null) {
            throw new IllegalStateException("no key");
        }
        // ECB with PKCS5 padding pads the output to a multiple of 16 bytes before Base64.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(charset)), Base64.NO_WRAP);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers of hash and prepareKey need no
            // try.
            throw new IllegalStateException(e);
        }
    }
}
