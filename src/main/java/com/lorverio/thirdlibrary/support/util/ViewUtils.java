/*
 * Static view helpers for converting dp to pixels, drawing a view into a bitmap, measuring text,
 * showing or hiding the soft keyboard, reading status and navigation bar heights, and copying to
 * the clipboard. getNavigationBarHeight calls hasNavigationBar first, which reads a boolean
 * resource and then lets a system property, fetched by reflection in getSystemProperty, override
 * it. Service names, class names and resource identifiers all come from StringDecryptor.decrypt.
 */
package com.lorverio.thirdlibrary.support.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.stringguard.runtime.codec.core.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 截取View当前显示的内容
     */
    public static Bitmap captureView(View view) {
        // Uses the view's current size, so the view must already be laid out. Bitmap.createBitmap
        // throws IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int measureTextWidth(Paint paint, String text) {
        // The advance width is truncated to an int, not rounded.
        return (int) paint.measureText(text);
    }

    public static int measureTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The height comes from the bounds of the actual glyphs, so the same Paint can give
        // different heights for different characters.
        return rect.height();
    }

    public static void showSoftInput2(Context context, View view) {
        // The view is made focusable and focused first so the input method has a focused target
        // for showSoftInput.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(""));
        imm.showSoftInput(view, 0);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(""));
        // HIDE_NOT_ALWAYS asks the keyboard to hide unless it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        try {
            // Reflectively creates an instance, reads a field's value as an int resource id, and
            // resolves it to a pixel size. Any failure returns 0.
            Class<?> c = Class.forName(StringDecryptor.decrypt(""));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecryptor.decrypt(""));
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * 获取底部虚拟按键栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            // Resolves the dimension only if the device reports a navigation bar. An identifier of
            // 0 means not found and leaves the result at 0.
            int resourceId = res.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 判断该设备底部是否有虚拟按键栏
     */
    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // If the boolean resource exists, its value can be replaced by the two recognised property
        // values. Without it, the code assumes a navigation bar exactly when the device has no
        // permanent menu key.
        int id = rs.getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (id != 0) {
            hasNavigationBar = rs.getBoolean(id);
            String navBarOverride = getSystemProperty();
            if (StringDecryptor.decrypt("").equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if (StringDecryptor.decrypt("").equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNavigationBar;
    }


    private static String getSystemProperty() {
        // Below KITKAT it returns null, so hasNavigationBar keeps the resource value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String systemProperty = null;
            try {
                @SuppressWarnings("rawtypes")
                Class c = Class.forName(StringDecryptor.decrypt(""));
                @SuppressWarnings("unchecked")
                Method get = c.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
                get.setAccessible(true);
                // Calls a static String-keyed getter by reflection. Any Throwable is swallowed and
                // leaves null.
                systemProperty = (String) get.invoke(null, StringDecryptor.decrypt(""));
            } catch (Throwable e) {
            }
            return systemProperty;
        } else {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(""));
        // content is trimmed before copying, so it must not be null.
        clipboard.setText(content.trim());
    }

}
