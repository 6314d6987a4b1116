/*
 * Hosts a swipe-to-reveal row whose first child is the content and whose second child is a menu
 * laid out just past the content's right edge. A ViewDragHelper created after inflation receives
 * every touch event and lets either child be dragged horizontally. Its callback clamps each child
 * to its range and lays out the other child again so both move together. On release, the row snaps
 * open or closed through slideMenu, computeScroll drives that animation frame by frame, and the
 * registered listener learns which way the row went.
 */
package com.lorverio.thirdlibrary.support.view.recyclerview;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.stringcrypt.runtime.core.decoder.StringDecryptor;

/**
 * <p>描述：RecyclerView Item 滑动删除</p>
 */
public class SweepView extends ViewGroup {

    /**
     * 侧滑控件
     */
    public SweepView(Context context) {
        super(context);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SweepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both children are read in onFinishInflate, so the view must be inflated with at least two
     * children before it is measured.
     */
    private View contentView;
    private View menuView;
    /**
     * These sizes are cached in onLayout and used by the drag callback to clamp and place the
     * children.
     */
    private int contentHeight;
    private int contentWidth;
    private int menuHeight;
    private int menuWidth;

    private ViewDragHelper dragHelper;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        menuView = getChildAt(1);
        dragHelper = ViewDragHelper.create(this, new ViewDragCallback());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量content的View
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        // 测量menu的View
        LayoutParams layoutParams = menuView.getLayoutParams();

        // The menu is measured against its own layout params, so a wrap_content menu keeps its
        // natural width rather than filling the row.
        int widthMenu = getChildMeasureSpec(widthMeasureSpec, 0, layoutParams.width);
        int heightMenu = getChildMeasureSpec(heightMeasureSpec, 0, layoutParams.height);
        menuView.measure(widthMenu, heightMenu);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentWidth = contentView.getMeasuredWidth();
        contentHeight = contentView.getMeasuredHeight();
        // 设置content摆放的位置
        contentView.layout(0, 0, contentWidth, contentHeight);

        menuWidth = menuView.getMeasuredWidth();
        menuHeight = menuView.getMeasuredHeight();
        // 设置menu摆放的位置
        menuView.layout(contentWidth, 0, contentWidth + menuWidth, contentHeight);
    }

    class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            System.out.println(StringDecryptor.decrypt(""));
            System.out.println(StringDecryptor.decrypt("") + (contentView == child));
            // Either child can start a drag; the clamps below keep the two in step.
            return contentView == child || menuView == child;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content may move left from 0 down to -menuWidth; with a 200px menu, a drag to
            // -250 is held at -200 and a drag to +30 is held at 0.
            if (child == contentView) {
                if (left > 0) {
                    left = 0;
                    // 避免content的负值大于menu的宽度
                } else if (-left > menuWidth) {
                    left = -menuWidth;
                }
            }

            // The menu's left edge stays between contentWidth - menuWidth (fully shown) and
            // contentWidth (fully hidden).
            if (child == menuView) {
                if (left < (contentWidth - menuWidth)) {
                    left = contentWidth - menuWidth;
                    // 避免menu的正值大于content的宽度
                } else if (left > contentWidth) {
                    left = contentWidth;
                }
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return super.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left,
                                          int top, int dx, int dy) {
            // Whichever child moved, the other is laid out again so that the content's right edge
            // always meets the menu's left edge.
            invalidate();
            if (changedView == contentView) {
                // With content 1000 wide dragged to left -120 and a 200-wide menu, the menu is
                // placed from 880 to 1080.
                int l = contentWidth + left;
                int r = contentWidth + left + menuWidth;
                // 我们这里拖的是contentView，所以默认认为menuView的全包围是相对于content的
                // 当hide和show的时候，需要把menuView的左边和右边进行偏移
                menuView.layout(l, 0, r, menuHeight);
            } else {
                int l = left - contentWidth;
                contentView.layout(l, 0, left, contentHeight);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 这里意思是：如果的偏移量大于menu全部的一半，就需要展示出menu，否则需要收起
            if (-contentView.getLeft() > menuWidth / 2) {
                slideMenu(true);
                if (listener != null) {
                    listener.onSlideOpened(SweepView.this);
                }
            } else {
                slideMenu(false);
                if (listener != null) {
                    listener.onSlideClosed(SweepView.this);
                }
                super.onViewReleased(releasedChild, xvel, yvel);
            }
        }
    }

    public void slideMenu(boolean isOpen) {
        if (isOpen) {
            // The targets match the clamp bounds: when open, the content sits at -menuWidth and
            // the menu is flush with the right edge; when closed, the content is at 0 and the menu
            // sits just past it.
            dragHelper.smoothSlideViewTo(contentView, -menuWidth, 0);
            dragHelper.smoothSlideViewTo(menuView, contentWidth - menuWidth, 0);
        } else {
            dragHelper.smoothSlideViewTo(contentView, 0, 0);
            dragHelper.smoothSlideViewTo(menuView, contentWidth, 0);
        }
        // Invalidating starts the redraws that call computeScroll.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames while ViewDragHelper is still settling a slide started by
        // slideMenu.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 其实这里还能进行手势的判断规则
        // 这里进行交给ViewDragHelper判断
        dragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture, so the helper keeps receiving the move and up
        // events.
        return true;
    }

    public void setOnSlideDeleteListener(OnSlideDeleteListener listener) {
        this.listener = listener;
    }

    private OnSlideDeleteListener listener;

    /**
     * Callbacks fired from onViewReleased once the row starts snapping open or closed; the
     * listener is optional and checked for null before each call.
     */
    public interface OnSlideDeleteListener {
        public void onSlideOpened(SweepView sweepView);

        public void onSlideClosed(SweepView sweepView);
    }
}
