// Stand-in for the string-hiding tool's runtime (outside code): returns its argument unchanged; it decodes nothing.
package com.strings.protect.runtime.codec;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
