/*
 * Shows a time as images: five ImageViews in a row, the third holding a fixed colon and the others
 * one digit image each. Digit drawables are loaded once into an array whose index equals the
 * digit, and setText looks up each character there.
 */
package com.fentatec.mascotclock.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obfuscator.strings.runtime.util.StringDecryptor;
import com.fentatec.mascotclock.R;

/**
 * 自定义组合控件，显示时间，用图片显示
 *
 */

public class TimeImageView extends LinearLayout {
    public static final String timeFormat = StringDecryptor.decrypt("");
    /**
     * Index d holds the image for digit d, filled from Res in initView.
     */
    private Drawable[] drawable = new Drawable[10];
    private int[] Res = {R.drawable.time_num_0, R.drawable.time_num_1, R.drawable.time_num_2, R.drawable.time_num_3,
            R.drawable.time_num_4, R.drawable.time_num_5, R.drawable.time_num_6, R.drawable.time_num_7, R.drawable.time_num_8,
            R.drawable.time_num_9};

    public TimeImageView(Context context) {
        super(context);
        initView();
    }

    public TimeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TimeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // Aligns the digit and colon images along their bottom edges.
        this.setGravity(Gravity.BOTTOM);
        for (int i = 0; i < Res.length; i++) {
            drawable[i] = getResources().getDrawable(Res[i]);
        }
        //布置
        for (int i = 0; i < 5; i++) {
            ImageView imageView = newIv();
            imageView.setTag(i);

            addView(imageView);
        }
        // Child 2 is the colon, and setText never changes it.
        ImageView colon = (ImageView) getChildAt(2);
        colon.setImageDrawable(getResources().getDrawable(R.drawable.time_num_colon));
    }

    /**
     * Reads characters 0, 1, 3 and 4 only, so the input must be at least five characters long with
     * digits in those places. Example: "07:45" puts digits 0 and 7 on children 0 and 1, and 4 and
     * 5 on children 3 and 4; character 2 is ignored. A non-digit in those places makes parseInt
     * throw NumberFormatException.
     */
    public void setText(String time) {
        char[] times = time.toCharArray();
        // Digits are set as backgrounds, while the colon from initView is the image content.
        getChildAt(0).setBackground(drawable[Integer.parseInt(String.valueOf(times[0]))]);
        getChildAt(1).setBackground(drawable[Integer.parseInt(String.valueOf(times[1]))]);
        getChildAt(3).setBackground(drawable[Integer.parseInt(String.valueOf(times[3]))]);
        getChildAt(4).setBackground(drawable[Integer.parseInt(String.valueOf(times
                [4]))]);

    }

    private ImageView newIv() {
        ImageView iv = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
        return iv;
    }
}
