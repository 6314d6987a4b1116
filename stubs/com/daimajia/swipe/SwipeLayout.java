// Stand-in for the swipe layout library (outside code not served by Maven Central).
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the swipe layout library (com.daimajia.swipe), which is not served by Maven Central.
 * Only the members the app calls: the last child is the surface; a view added with addDrag lies under it at
 * that edge and is shown by dragging the surface sideways (ViewDragHelper).
 */
public class SwipeLayout extends FrameLayout {

    /**
     * This stub has only two edges and drags only sideways. The library also has Top and Bottom
     * edges, with vertical drags.
     */
    public enum DragEdge {Left, Right}

    public enum ShowMode {LayDown, PullOut}

    public enum Status {Middle, Open, Close}

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private int surfaceOffset = 0;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int min = -dragWidth(DragEdge.Right);
                int max = dragWidth(DragEdge.Left);
                return Math.max(min, Math.min(max, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragWidth(DragEdge.Left) + dragWidth(DragEdge.Right);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceOffset = left;
                requestLayout();
            }

            // This stub ignores xvel and yvel: the surface opens only when it has been dragged
            // past half the width of the edge view. The library's release also takes fling
            // velocity into account.
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int target = 0;
                if (surfaceOffset < 0 && -surfaceOffset * 2 > dragWidth(DragEdge.Right)) {
                    target = -dragWidth(DragEdge.Right);
                } else if (surfaceOffset > 0 && surfaceOffset * 2 > dragWidth(DragEdge.Left)) {
                    target = dragWidth(DragEdge.Left);
                }
                if (dragHelper.settleCapturedViewAt(target, 0)) {
                    ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
                }
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
        requestLayout();
    }

    public Status getOpenStatus() {
        if (surfaceOffset == 0) {
            return Status.Close;
        }
        int open = surfaceOffset < 0 ? dragWidth(DragEdge.Right) : dragWidth(DragEdge.Left);
        return Math.abs(surfaceOffset) == open ? Status.Open : Status.Middle;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int dragWidth(DragEdge edge) {
        View view = dragViews.get(edge);
        return view == null ? 0 : view.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.offsetLeftAndRight(surfaceOffset - surface.getLeft());
        View rightView = dragViews.get(DragEdge.Right);
        if (rightView != null) {
            int l = showMode == ShowMode.PullOut ? surface.getRight() : getWidth() - rightView.getMeasuredWidth();
            rightView.layout(l, rightView.getTop(), l + rightView.getMeasuredWidth(), rightView.getBottom());
        }
        View leftView = dragViews.get(DragEdge.Left);
        if (leftView != null) {
            int r = showMode == ShowMode.PullOut ? surface.getLeft() : leftView.getMeasuredWidth();
            leftView.layout(r - leftView.getMeasuredWidth(), leftView.getTop(), r, leftView.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
