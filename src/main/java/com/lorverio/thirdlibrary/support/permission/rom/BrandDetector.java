/*
 * Identifies the device maker by a case-insensitive substring match on Build.MANUFACTURER. It also
 * holds two helpers shared by the per-brand classes in this package: an AppOps check of the
 * overlay permission and a launch of the app's settings page. The brand tests are separate checks,
 * so more than one could be true for one manufacturer string.
 */
package com.lorverio.thirdlibrary.support.permission.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 识别系统ROM的厂商, 及各厂商悬浮窗权限共用的检查和设置入口
 */
public class BrandDetector {
    private static final String TAG = "BrandDetector";
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isBrandOne() {
        return isManufacturer("xiaomi");
    }

    public static boolean isBrandTwo() {
        return isManufacturer("meizu");
    }

    public static boolean isBrandThree() {
        return isManufacturer("huawei");
    }

    public static boolean isBrandFour() {
        // Either of the two strings counts as this brand.
        return isManufacturer("360") || isManufacturer("qiku");
    }

    private static boolean isManufacturer(String name) {
        // A null MANUFACTURER gives false. Otherwise "Xiaomi" lowercases to "xiaomi" and matches,
        // using the default locale.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    /**
     * 通过AppOps检查悬浮窗权限(4.4及以上)
     */
    static boolean checkOverlayOp(Context context) {
        // Below KitKat, AppOps is not checked and the permission counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp is reached by reflection. Any failure in the lookup or the call is logged
            // and ends as false.
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid.
            Object mode = checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; any other mode gives false. The int is boxed because
            // invoke returns an Object, and a null result gives false.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 打开本应用的权限设置页
     */
    static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
