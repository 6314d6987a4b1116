/*
 * Shows short toasts and keeps static fields across calls. The last message and when it was shown
 * are used to drop repeats. One Toast instance is reused, so a new message replaces the text on
 * screen instead of queuing another toast. showCenterToast works apart from this state and builds
 * its own centered toast from a custom layout.
 */
package com.lorverio.thirdlibrary.support.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.thirdlibrary.R;

import java.util.Date;

/**
 * 内容增强的Toast工具类
 */
public class ToastUtils {

    private static Toast toast;
    private static Date lastShowTime;
    private static String lastMessage;

    /**
     * 显示简短的Toast
     */
    public static void showToast(Context context, String message) {
        /**
         * 相同内容的提示2秒内只显示一次
         */
        Date now = new Date();
        if (!TextUtils.isEmpty(lastMessage) && lastMessage.equals(message)) {
            lastMessage = message;
            // Suppressing a repeat also resets lastShowTime, so a burst keeps being dropped while
            // calls stay within 2000 ms of each other. For example, calls at 0, 1500 and 3000 ms
            // show only the first one.
            if (lastShowTime != null && now.getTime() - lastShowTime.getTime() < 2000) {
                lastShowTime = now;
                return;
            }
        }
        lastMessage = message;
        lastShowTime = now;
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 显示简短的Toast,ID方式
     */
    public static void showToast(Context context, int msgResId) {
        showToast(context, context.getString(msgResId));
    }

    /**
     * show center toast
     */
    public static void showCenterToast(Context context, String text) {

        // A new Toast is made on each call. It does not use the shared instance and skips the
        // repeat check.
        Toast toast = new Toast(context);

        View view = View.inflate(context, R.layout.item_toast_util, null);

        TextView textView = (TextView) view.findViewById(R.id.text);

        textView.setText(text);

        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
