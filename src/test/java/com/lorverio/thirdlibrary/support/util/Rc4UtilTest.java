/*
 * Checks Rc4Util.rc4Crypt against fixed ciphertext, its round trip with the same key, an empty
 * input and a key with a non-ASCII character. hex turns each char of the result into two uppercase
 * hex digits, so the expected bytes can be written as text.
 */
package com.lorverio.thirdlibrary.support.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Rc4UtilTest {

    /**
     * %02X pads to at least two digits; a char of 256 or more would print wider and shift the
     * string.
     */
    private static String hex(String cipher) {
        StringBuilder hex = new StringBuilder();
        for (char c : cipher.toCharArray()) {
            hex.append(String.format("%02X", (int) c));
        }
        return hex.toString();
    }

    @Test
    public void encryptsWithTheRc4KeyStreamAndDecryptsBack() {
        String cipher = Rc4Util.rc4Crypt("Plaintext", "Key");
        assertEquals("BBF316E8D940AF0AD3", hex(cipher));
        // RC4 XORs the text with a keystream drawn from the key, so applying the same key to the
        // ciphertext restores the plaintext.
        assertEquals("Plaintext", Rc4Util.rc4Crypt(cipher, "Key"));
        assertEquals("", Rc4Util.rc4Crypt("", "Key"));
        // a key byte above 127 counts unsigned
        assertEquals("7DE6303FCF80C64013", hex(Rc4Util.rc4Crypt("Plaintext", "\u00e9")));
    }
}
