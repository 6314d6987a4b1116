/*
 * Sets window and decor view flags so the status bar is see-through, choosing flag values by API
 * level. Below API 19 it does nothing.
 */
package com.lorverio.thirdlibrary.support.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class WindowFlagUtil {

    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            activity.getWindow().addFlags(67108864);
        } else if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1280);
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(0);
        }
    }

    /**
     * Reads, modifies and writes back the window's flags; setAttributes makes the change take
     * effect. For example, clearing bits 0b0010 from 0b1010 leaves 0b1000.
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
