/*
 * Both methods pass the context straight to BrandDetector: check returns checkOverlayOp's result
 * and request calls openPermissionSettings, with no state kept here.
 */
package com.lorverio.thirdlibrary.support.permission.rom;

import android.content.Context;

/**
 * 魅族(Flyme)系统的悬浮窗权限
 */
public class BrandTwo {

    public static boolean check(Context context) {
        return BrandDetector.checkOverlayOp(context);
    }

    public static void request(Context context) {
        BrandDetector.openPermissionSettings(context);
    }
}
