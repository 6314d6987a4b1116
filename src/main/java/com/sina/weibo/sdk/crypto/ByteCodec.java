/*
 * Base64 with NO_WRAP, so the encoded bytes contain no line breaks.
 */
package com.sina.weibo.sdk.crypto;

import android.util.Base64;

/**
 * 密文与文本之间的 Base64 编码。
 */
public class ByteCodec {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
