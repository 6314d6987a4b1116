/*
 * A single-line marquee TextView that keeps scrolling without real focus. isFocused always returns
 * true, which the marquee checks. Focus-loss callbacks are not passed to the superclass, so the
 * scroll does not stop when focus moves away.
 */
package com.lorverio.thirdlibrary.support.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 走马灯效果的TextView
 */

public class ScrollingTextView extends AppCompatTextView {
    public ScrollingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initMarquee();
    }

    public ScrollingTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollingTextView(final Context context) {
        this(context, null);
    }

    private void initMarquee() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        // Only gaining focus is forwarded. Losing focus is dropped so the marquee keeps running.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
