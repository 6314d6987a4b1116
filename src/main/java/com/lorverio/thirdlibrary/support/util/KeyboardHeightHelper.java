/*
 * Detects the soft keyboard opening and closing for a BaseActivity by watching layout passes of
 * its root layout. The constructor registers the listener at once. Each pass compares the root
 * view height with the visible window frame and flips keyboardShowing only on a change, notifying
 * the optional KeyboardListener. unregisterLayoutListener detaches the listener again.
 */
package com.lorverio.thirdlibrary.support.util;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;

import com.lorverio.thirdlibrary.ui.base.BaseActivity;

public class KeyboardHeightHelper {

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    // 状态栏高度
    private int statusBarHeight;
    // 底部导航栏高度
    private int navigationBarHeight;
    // 键盘高度
    private int keyboardHeight;
    // 键盘是否打开
    private boolean keyboardShowing;

    private BaseActivity activity;
    private KeyboardListener keyboardListener;

    public KeyboardHeightHelper(@NonNull BaseActivity activity) {
        this.activity = activity;
        registerLayoutListener(activity);
    }

    private void registerLayoutListener(final BaseActivity activity) {
        // 获取状态栏高度
        statusBarHeight = ViewUtils.getStatusBarHeight(activity);
        // 获取底部导航栏高度
        navigationBarHeight = ViewUtils.getNavigationBarHeight(activity);
        // A gap taller than the status and navigation bars together counts as the keyboard; for
        // example, 60 + 120 gives a threshold of 180 px.
        final int threshold = statusBarHeight + navigationBarHeight;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                activity.getRootLayout().getWindowVisibleDisplayFrame(rect);
                // The hidden height is the root view height minus the visible frame height, for
                // example 1920 - 1000 = 920.
                int heightDiff = activity.getRootLayout().getRootView().getHeight() - (rect.bottom - rect.top);
                // 记录键盘高度
                if (keyboardHeight == 0 && heightDiff > threshold) {
                    // This is captured only once, on the first gap above the threshold, and
                    // excludes the status bar, for example 920 - 60 = 860.
                    keyboardHeight = heightDiff - statusBarHeight;
                }

                // Callbacks fire only when the state changes, so repeated layout passes while the
                // keyboard stays open do not notify again. With no listener set, the state is
                // still tracked.
                if (keyboardShowing) {
                    if (heightDiff <= threshold) {
                        keyboardShowing = false;
                        // 隐藏
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardHidden();
                        }
                    }
                } else {
                    if (heightDiff > threshold) {
                        keyboardShowing = true;
                        // 显示
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardShown();
                        }
                    }
                }
            }
        };
        activity.getRootLayout().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // ---------------------------- setter ----------------------------


    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    // ---------------------------- 取消注册 ----------------------------


    public void unregisterLayoutListener() {
        // Below Jelly Bean (API 16) only removeGlobalOnLayoutListener exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.getRootLayout().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            activity.getRootLayout().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
