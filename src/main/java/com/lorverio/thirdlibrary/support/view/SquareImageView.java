/*
 * An ImageView forced square by passing one measure spec as both width and height. measureMode
 * chooses which one: the larger spec when it equals MODE_MAX, otherwise the smaller.
 */
package com.lorverio.thirdlibrary.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.stringguard.runtime.codec.core.StringDecryptor;

/**
 * 正方型图片
 */
public class SquareImageView extends ImageView {
    public static final String MODE_MIN = StringDecryptor.decrypt("");
    public static final String MODE_MAX = StringDecryptor.decrypt("");
    /**
     * Modes are compared with equals on this field, so setmMeasureMode must not be given null.
     */
    private String measureMode = StringDecryptor.decrypt("");

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMeasureMode(String mode) {
        this.measureMode = mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureMode.equals(MODE_MAX)) {
            // Compares the raw MeasureSpec ints, which hold both mode and size. The chosen value
            // then becomes the height spec as well.
            widthMeasureSpec = widthMeasureSpec > heightMeasureSpec ? widthMeasureSpec : heightMeasureSpec;
        } else {
            widthMeasureSpec = widthMeasureSpec > heightMeasureSpec ? heightMeasureSpec : widthMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
