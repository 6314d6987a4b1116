/*
 * Adds spacing around the cells of a grid RecyclerView and can paint that spacing with a fill
 * colour. getItemOffsets turns each child's adapter position into a column index, shifting the
 * position back by one when a header sits at position 0. It then splits the spacing between the
 * left and right sides so every column keeps the same width. When drawBackground is set, onDraw
 * fills a rectangle behind each child that reaches into the spacing on its right and bottom, using
 * dividerPaint. The chosen constructor fixes that paint's colour.
 */
package com.lorverio.thirdlibrary.support.view.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.stringcrypt.runtime.core.decoder.StringDecryptor;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    //列数
    private int spanCount;
    //每个item的间距
    private int spacing;
    //是否需要处理边缘
    private boolean includeEdge;

    private Paint dividerPaint;

    /**
     * When true, the child at adapter position 0 maps to position -1 and so gets no offsets.
     */
    private boolean hasHeader = false;

    boolean drawBackground = false;
    /**
     * Number of children to paint in onDraw; zero means every attached child.
     */
    int drawLimit = 0;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param spanCount  列数
     * @param spacing    间距
     * @param bgColor   背景颜色
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean drawBackground, int bgColor) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.drawBackground = drawBackground;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(bgColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param spanCount   列数
     * @param spacing  间距
     * @param includeEdge   是否需要处理边缘
     * @param drawBackground  是否绘制背景
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean hasHeader, boolean drawBackground) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        dividerPaint.setStyle(Paint.Style.FILL);
        this.drawBackground = drawBackground;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position;
        if (hasHeader) {
            position = parent.getChildAdapterPosition(view) - 1;
        } else {
            position = parent.getChildAdapterPosition(view);
        }
        //定义item在列的位置
        int column = position % spanCount;
        if (position >= 0) {
            if (includeEdge) {
                // With edges, column c gets spacing - c*spacing/spanCount on the left and
                // (c+1)*spacing/spanCount on the right. With spanCount 3 and spacing 30, the
                // left/right pairs are 30/10, 20/20 and 10/30, so each cell loses 40 and the outer
                // edges get the full 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                //第一行的时候加顶部间距
                if (position < spanCount) {
                    outRect.top = spacing;
                }

                outRect.bottom = spacing;
            } else {
                // Without edges, the split leaves the outer sides bare: spanCount 3 and spacing 30
                // give 0/20, 10/10 and 20/0, so each cell loses 20, and only rows after the first
                // get a top gap.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount && position >= 0) {
                    outRect.top = spacing;//item top
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (drawBackground) {
            int childCount;
            if (drawLimit == 0) {
                childCount = parent.getChildCount();
            } else {
                childCount = drawLimit;
            }
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Children in the first adapter row start the fill at their own left edge; later
                // rows start it one spacing further right.
                c.drawRect(parent.getChildAdapterPosition(child) / spanCount == 0 ? child.getLeft() : child.getLeft() + spacing, child.getTop(),
                        child.getRight() + spacing, child.getBottom() + spacing, dividerPaint);
            }
        }
    }
}
