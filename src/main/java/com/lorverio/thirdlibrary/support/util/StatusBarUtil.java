/*
 * Makes an activity's status bar transparent, then fills its area with a colored placeholder view
 * added to the content container. setTransparentStatusBar sets window flags for the running API
 * level and always ends with applyStatusBarColor. applyStatusBarColor sizes the placeholder from
 * the system status bar height resource.
 */
package com.lorverio.thirdlibrary.support.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具。
 */
public class StatusBarUtil {

    public static final int STATUS_BAR_REQUEST_CODE = 112;

    /**
     * 设置透明状态栏。
     *
     * @param activity 应用于此Activity。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Both branches below apply identical settings. They clear the translucent flag set above
        // and draw a transparent status bar, with content laid out beneath it. On API 19 only the
        // translucent flag remains.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // 增加状态栏占位
        applyStatusBarColor(activity);
    }

    public static void applyStatusBarColor(Activity activity) {
        // addView appends, so the placeholder becomes the last child and getChildAt(0) is still
        // the activity's own layout. Each call adds another placeholder.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        addStatusBarPlaceholder(activity, contentView, Color.parseColor(com.b.a.a.a.b.a("")));
        contentView.getChildAt(0).setFitsSystemWindows(true);
    }

    private static void addStatusBarPlaceholder(Activity activity, ViewGroup contentView, int color) {
        View statusBarPlaceholder = new View(activity);
        contentView.addView(statusBarPlaceholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        statusBarPlaceholder.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the named resource is missing, and getDimensionPixelSize(0)
        // then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""),
                com.b.a.a.a.b.a(""));
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private static int darkenColor(@android.support.annotation.ColorInt int color, int ratio) {
        if (ratio == 0) {
            return color;
        }
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Each channel is scaled by 1 - ratio/255 and rounded half up; for example, ratio 51 gives
        // a factor of 0.8, so red 200 becomes 160.
        float f = 1.0F - (float) ratio / 255.0F;
        r = (int) ((double) ((float) r * f) + 0.5D);
        g = (int) ((double) ((float) g * f) + 0.5D);
        b = (int) ((double) ((float) b * f) + 0.5D);
        // 结果始终不透明
        return 0xff000000 | r << 16 | g << 8 | b;
    }
}
