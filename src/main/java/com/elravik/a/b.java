package com.elravik.a;

import com.guard.strings.codec.runtime.StringDecryptor;

public final class b {
    public static String a = StringDecryptor.decrypt("");
    public static String b_3 = StringDecryptor.decrypt("");
    public static String d = StringDecryptor.decrypt("");
    public static String e = StringDecryptor.decrypt("");
    public static String c = StringDecryptor.decrypt("");
}
