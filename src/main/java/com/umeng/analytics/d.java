package com.umeng.analytics;

import com.guard.strings.codec.runtime.StringDecryptor;

/**
 * The collecting servers (hidden strings) and the order in which an upload tries them.
 */
public class d {
    /** Whether device ids may be read from the system's files. */
    public static boolean e = true;
    public static String f = StringDecryptor.decrypt("");
    public static String g = StringDecryptor.decrypt("");
    public static String[] i = {f, g};
}
