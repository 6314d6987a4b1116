/*
 * Holds two integer identifiers, assigned once in its static initializer.
 */
package com.elravik.framework;

public final class LayoutIds {
    public static int plugin_ads;
    public static int plugin_login;

    static {
        LayoutIds.plugin_ads = 0x7F030000;
        LayoutIds.plugin_login = 0x7F030001;
    }

    public LayoutIds() {
    }
}
