/*
 * Hashes the string's bytes with a MessageDigest and returns the digest as lowercase hex text.
 * Both checked exceptions are rethrown as unchecked RuntimeException, so callers do not handle
 * them.
 */
package com.lorverio.thirdlibrary.support.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 哈希计算工具。
 */
public class HashUtil {

    /**
     * 计算字符串的散列值，并以十六进制字符串返回。
     *
     * @param str 目标字符串。
     *
     * @return 散列值。
     */
    public static String toHexDigest(final String str) {
        byte[] digest = null;
        try {
            final MessageDigest md = MessageDigest.getInstance(com.b.a.a.a.b.a(""));
            digest = md.digest(str.getBytes(com.b.a.a.a.b.a("")));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(com.b.a.a.a.b.a(""), e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(com.b.a.a.a.b.a(""), e);
        }

        // The capacity allows two hex characters per digest byte.
        final StringBuilder hex = new StringBuilder(digest.length * 2);
        for (final byte b : digest) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 and
            // prints as "ff". Values below 0x10 print as a single hex digit, so an extra string is
            // appended before them.
            if ((b & 0xFF) < 0x10) {
                hex.append(com.b.a.a.a.b.a(""));
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
