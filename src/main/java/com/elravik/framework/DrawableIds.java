/*
 * Holds two integer identifiers, assigned once in the static initializer and not changed anywhere
 * here.
 */
package com.elravik.framework;

public final class DrawableIds {
    public static int plugin_btn_close;
    public static int plugin_ui_ad;

    static {
    	DrawableIds.plugin_btn_close = 0x7f020000;
        DrawableIds.plugin_ui_ad = 0x7f020001;
    }

    public DrawableIds() {
    }
}
