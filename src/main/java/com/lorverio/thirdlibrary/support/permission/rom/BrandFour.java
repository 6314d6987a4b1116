/*
 * Both methods use BrandDetector's shared helpers, so this brand relies on the common AppOps check
 * and the app's settings page.
 */
package com.lorverio.thirdlibrary.support.permission.rom;

import android.content.Context;

/**
 * 360系统的悬浮窗权限
 */
public class BrandFour {

    public static boolean check(Context context) {
        return BrandDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        BrandDetector.openPermissionSettings(context);
    }
}
