/*
 * Sizes grid cells for a RecyclerView from the adapter's view type at each position: view types 1
 * and 2 fill the whole row, and every other type gets the default span of one cell. Both
 * constructors store the adapter first and then install the lookup returned by
 * provideSpanSizeLookup. Subclasses can override that hook, or getDefaultSpanSize, to change the
 * layout.
 */
package com.lorverio.thirdlibrary.support.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.lorverio.thirdlibrary.ui.recyclerview.BaseRecyclerAdapter;

public class BasicGridLayoutManager extends GridLayoutManager {

    /**
     * The lookup queries this adapter on every span request, so it has to be set before
     * setSpanSizeLookup runs in each constructor.
     */
    private final BaseRecyclerAdapter adapter;

    protected int defaultSpanCount = 2;

    /**
     * Full-width types return getSpanCount(); with 3 columns, a type-2 item takes all 3 cells
     * while a regular item takes 1.
     */
    protected SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {

            // 这两种类型的条目占满一行
            if (adapter.getItemViewType(position) == 2) {
                return getSpanCount();
            } else if (adapter.getItemViewType(position) == 1) {
                return getSpanCount();
            } else {
                return getDefaultSpanSize(position);
            }
        }
    };

    public BasicGridLayoutManager(Context context, int spanCount, BaseRecyclerAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        setSpanSizeLookup(provideSpanSizeLookup());
    }

    public BasicGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, BaseRecyclerAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.adapter = adapter;
        setSpanSizeLookup(provideSpanSizeLookup());
    }

    protected int computeSpanSize(int position) {

        if (position % (getSpanCount() * 10) == 0) {
            return getSpanCount();
        }
        return 1;
    }

    protected int getDefaultSpanCount(int position) {
        return defaultSpanCount;
    }

    protected int getDefaultSpanSize(int position) {
        return 1;
    }

    protected SpanSizeLookup provideSpanSizeLookup() {
        return spanSizeLookup;
    }
}
