/*
 * Five public static key strings that are not final. Each is set once, when the class loads, from
 * StringDecryptor.decrypt, and any code may reassign it later.
 */
package com.elravik.config;

import com.guard.strings.codec.runtime.StringDecryptor;

public final class Constants {
    public static String PRIMARY_KEY = StringDecryptor.decrypt("");
    public static String SECONDARY_KEY = StringDecryptor.decrypt("");
    public static String QUATERNARY_KEY = StringDecryptor.decrypt("");
    public static String QUINARY_KEY = StringDecryptor.decrypt("");
    public static String TERTIARY_KEY = StringDecryptor.decrypt("");
}
