/*
 * Holds two shared static strings, each produced by StringDecryptor and assigned again in the
 * static initializer.
 */
package com.amap.api.services.cache;

import com.strings.codec.runtime.core.StringDecryptor;

public class Constants {
    public static String decodedKey = StringDecryptor.decrypt("");
    public static String decodedValue = StringDecryptor.decrypt("");

    static {
        decodedKey = StringDecryptor.decrypt("");
        decodedValue = StringDecryptor.decrypt("");
    }
}
