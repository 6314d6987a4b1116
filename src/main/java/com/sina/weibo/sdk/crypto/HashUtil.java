/*
 * Returns the MD5 of the text's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.sina.weibo.sdk.crypto;

import java.security.MessageDigest;

/**
 * MD5 摘要, 小写十六进制。
 */
public class HashUtil {
    public static String digest(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder();
        for (byte b : hash) {
            // Masking makes the byte unsigned, so -1 prints as ff rather than a sign-extended
            // value.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
