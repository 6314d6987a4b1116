/*
 * Holds twenty-three integer identifiers as non-final static fields, each assigned once when the
 * class is initialised.
 */
package com.elravik.framework;

public final class StringIds {
    public static int plugin_accountSwitch;
    public static int plugin_achievement;
    public static int plugin_antiAddictionQuery;
    public static int plugin_cancel;
    public static int plugin_center;
    public static int plugin_data;
    public static int plugin_exit;
    public static int plugin_hideTool;
    public static int plugin_login;
    public static int plugin_login_account;
    public static int plugin_login_password;
    public static int plugin_login_title;
    public static int plugin_logout;
    public static int plugin_pause;
    public static int plugin_pay;
    public static int plugin_pay_content;
    public static int plugin_rank;
    public static int plugin_realNameRegister;
    public static int plugin_showTool;
    public static int plugin_submitLoginGameRole;
    public static int plugin_sure;
    public static int plugin_tips;
    public static int plugin_waiting;

    static {
    	// The fields are not final, so the compiler does not inline these values into callers.
    	// Code that reads them gets whatever is stored at run time, and reassigning one elsewhere
    	// changes every later read.
    	StringIds.plugin_accountSwitch = 0x7f040011;
        StringIds.plugin_achievement = 0x7f040008;
        StringIds.plugin_antiAddictionQuery = 0x7f04000d;
        StringIds.plugin_cancel = 0x7f040004;
        StringIds.plugin_center = 0x7f040009;
        StringIds.plugin_data = 0x7f040016;
        StringIds.plugin_exit = 0x7f04000e;
        StringIds.plugin_hideTool = 0x7f04000b;
        StringIds.plugin_login = 0x7f040003;
        StringIds.plugin_login_account = 0x7f040001;
        StringIds.plugin_login_password = 0x7f040002;
        // Each of the 23 values from 0x7f040000 to 0x7f040016 is used exactly once, and they are
        // listed by field name rather than by value.
        StringIds.plugin_login_title = 0x7f040000;
        StringIds.plugin_logout = 0x7f040012;
        StringIds.plugin_pause = 0x7f04000f;
        StringIds.plugin_pay = 0x7f040006;
        StringIds.plugin_pay_content = 0x7f040005;
        StringIds.plugin_rank = 0x7f040007;
        StringIds.plugin_realNameRegister = 0x7f04000c;
        StringIds.plugin_showTool = 0x7f04000a;
        StringIds.plugin_submitLoginGameRole = 0x7f040013;
        StringIds.plugin_sure = 0x7f040010;
        StringIds.plugin_tips = 0x7f040014;
        StringIds.plugin_waiting = 0x7f040015;
    }

    /**
     * Public no-argument constructor; an instance carries no state because every field is static.
     */
    public StringIds() {
    }
}
