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

    @Test
    public void encryptsWithTheRc4KeyStreamAndDecryptsBack() {
        String cipher = Rc4Util.rc4Crypt("Plaintext", "Key");
        StringBuilder hex = new StringBuilder();
        for (char c : cipher.toCharArray()) {
            hex.append(String.format("%02X", (int) c));
        }
        assertEquals("BBF316E8D940AF0AD3", hex.toString());
        assertEquals("Plaintext", Rc4Util.rc4Crypt(cipher, "Key"));
        assertEquals("", Rc4Util.rc4Crypt("", "Key"));
    }
}
