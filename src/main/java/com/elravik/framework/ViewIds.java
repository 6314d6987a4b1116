/*
 * Holds seven integer identifiers as non-final static fields assigned in the static initializer.
 * The values run from 0x7f050000 to 0x7f050006, each used once, and they are listed by name rather
 * than by value.
 */
package com.elravik.framework;

public final class ViewIds {
    public static int password;
    public static int plugin_image_ad;
    public static int plugin_image_close;
    public static int tips;
    public static int txt_password;
    public static int txt_username;
    public static int username;

    static {
    	ViewIds.password = 0x7f050004;
        ViewIds.plugin_image_ad = 0x7f050000;
        ViewIds.plugin_image_close = 0x7f050001;
        ViewIds.tips = 0x7f050006;
        ViewIds.txt_password = 0x7f050005;
        ViewIds.txt_username = 0x7f050003;
        ViewIds.username = 0x7f050002;
    }

    public ViewIds() {
    }
}
