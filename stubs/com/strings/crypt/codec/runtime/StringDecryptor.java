// Stand-in for the string-hiding tool's runtime (outside code): returns its argument unchanged; it decodes nothing.
package com.strings.crypt.codec.runtime;

public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
