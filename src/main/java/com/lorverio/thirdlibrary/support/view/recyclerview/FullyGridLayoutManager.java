/*
 * Lets a grid RecyclerView wrap its content by measuring its rows itself. onMeasure walks every
 * adapter position and asks measureItem to obtain and measure that child through the recycler.
 * measureItem writes the measured size into the shared childSize array, overwriting it on each
 * call. Along the scroll axis, onMeasure adds the size of the first item in each row; across that
 * axis, it takes the size of item 0. A dimension whose spec is EXACTLY keeps the parent's size
 * instead.
 */
package com.lorverio.thirdlibrary.support.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.thirdlibrary.ui.recyclerview.BaseRecyclerAdapter;

public class FullyGridLayoutManager extends BasicGridLayoutManager {

    /**
     * Scratch output of measureItem: index 0 holds the width plus the horizontal margins, index 1
     * the height plus the vertical margins. If a measurement fails, it keeps the previous values.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, BaseRecyclerAdapter adapter, int spanCount) {
        super(context, spanCount, adapter);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int specModeWidth = View.MeasureSpec.getMode(widthSpec);
        int specModeHeight = View.MeasureSpec.getMode(heightSpec);
        int specSizeWidth = View.MeasureSpec.getSize(widthSpec);
        int specSizeHeight = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int itemCount = getItemCount();
        int itemStat = getSpanCount();

        for (int i = 0; i < itemCount; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == OrientationHelper.HORIZONTAL) {
                // Only items that start a row add to the length; with 3 columns and 7 vertical
                // items, positions 0, 3 and 6 add their heights, giving three rows.
                if (i % itemStat == 0) {
                    width += childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % itemStat == 0) {
                    height += childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        switch (specModeWidth) {
            case View.MeasureSpec.EXACTLY:
                width = specSizeWidth;
        }

        switch (specModeHeight) {
            case View.MeasureSpec.EXACTLY:
                height = specSizeHeight;
        }
        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int desWidthSpec, int desHeightSpec, int[] usedSize) {

        if (position < getItemCount()) {
            try {
                View item = recycler.getViewForPosition(position);

                if (item != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item.getLayoutParams();
                    int widthSpec = ViewGroup.getChildMeasureSpec(desWidthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
                    int heightSpec = ViewGroup.getChildMeasureSpec(desHeightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);

                    item.measure(widthSpec, heightSpec);
                    usedSize[0] = item.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                    usedSize[1] = item.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                    // The measured view goes back to the recycler so that layout can reuse it.
                    recycler.recycleView(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
