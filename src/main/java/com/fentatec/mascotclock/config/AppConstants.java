/*
 * Holds shared keys, resource ids and a default text for the app, plus a lazily built table from
 * permission keys to localized deny messages.
 */
package com.fentatec.mascotclock.config;

import com.lorverio.thirdlibrary.BaseApp;
import com.lorverio.thirdlibrary.config.BaseConstants;
import com.fentatec.mascotclock.R;

import java.util.HashMap;

public class AppConstants extends BaseConstants {

    public static final String keyConstantL = com.b.a.a.a.b.a("");
    public static final String keyConstantP = com.b.a.a.a.b.a("");
    public static final String keyConstantQ = com.b.a.a.a.b.a("");
    public static final String keyConstantR = com.b.a.a.a.b.a("");
    public static final String keyConstantS = com.b.a.a.a.b.a("");
    public static int gameThumbnailRes = R.drawable.game_thum_max;
    public static int backgroundColorRes = R.color.bg_grey;
    public static HashMap<String, String> permissionMessages;
    public static String defaultTextConstant = com.b.a.a.a.b.a("");

    /**
     * Builds the map on the first call from BaseApp.app strings, so the application must already
     * exist by then. Later calls return the same map, so a locale change after that first call is
     * not reflected. If permissionMessages was set from outside, that map is returned unchanged.
     */
    public static HashMap<String, String> getPermissionDenyMessages() {
        if (permissionMessages == null) {
            permissionMessages = new HashMap<>();
            permissionMessages.put(com.b.a.a.a.b.a(""), BaseApp.app.getString(R.string.permission_deny_location));
            permissionMessages.put(com.b.a.a.a.b.a(""), BaseApp.app.getString(R.string.permission_deny_camera));
            permissionMessages.put(com.b.a.a.a.b.a(""), BaseApp.app.getString(R.string.permission_deny_file));
        }

        return permissionMessages;
    }
}
