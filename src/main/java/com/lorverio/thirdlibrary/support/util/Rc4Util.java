/*
 * Applies the RC4 stream cipher to a string one char at a time. A 256-entry permutation is
 * scheduled from the key, then keystream bytes are XORed into the chars. Calling rc4Crypt again
 * with the same key restores the input.
 */
package com.lorverio.thirdlibrary.support.util;

import android.text.TextUtils;

/**
 * <p>RC4加密算法计算工具。</p>
 */
public class Rc4Util {

    public static String DEFAULT_KEY = com.b.a.a.a.b.a("");

    public static String rc4Crypt(String aInput, String aKey) {
        if (TextUtils.isEmpty(aInput)) {
            return "";
        }
        int[] iS = new int[256];
        byte[] iK = new byte[256];

        for (int i = 0; i < 256; i++) {
            iS[i] = i;
        }

        for (int i = 0; i < 256; i++) {
            // Each key char is cut to its low 8 bits, and the key repeats to fill 256 bytes. The
            // key must be non-empty because its length is the modulus.
            iK[i] = (byte) aKey.charAt(i % aKey.length());
        }

        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + iS[i] + (iK[i] & 0xff)) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
        }

        int i = 0;
        int j = 0;
        char[] iInputChar = aInput.toCharArray();
        char[] iOutputChar = new char[iInputChar.length];
        for (short x = 0; x < iInputChar.length; x++) {
            i = (i + 1) % 256;
            j = (j + iS[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
            int t = (iS[i] + (iS[j] % 256)) % 256;
            // Keystream values are 0..255, so only the low byte of each char changes.
            iOutputChar[x] = (char) (iInputChar[x] ^ iS[t]);
        }
        return new String(iOutputChar);
    }
}
