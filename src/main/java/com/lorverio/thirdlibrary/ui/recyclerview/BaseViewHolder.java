/*
 * A base holder that records its view type and owning adapter, and attaches behaviour for that
 * type whenever the type is set. Normal rows get a click listener plus the onBindExtra and
 * onBindCommon hooks, and headers get onBindHeader. Footers get nothing new, and any other code
 * gets only the click listener. Clicks are reported to the adapter's OnItemClickListener, shifted
 * down by one when the adapter has a header.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    public int viewType;
    public BaseRecyclerAdapter adapter;

    /**
     * Inflates layoutId without attaching it to parent and binds ButterKnife fields. setViewType
     * then runs with the field default 0, TYPE_NORMAL, before any subclass field is set, so
     * overridden hooks must not rely on those fields.
     */
    public BaseViewHolder(int layoutId, View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, (ViewGroup) parent, false));
        ButterKnife.bind(this, itemView);
        setViewType(viewType);
    }

    /**
     * viewType is still 0 here, so this holder is set up as a normal row until setViewType is
     * called again.
     */
    public BaseViewHolder(View itemView, View parent) {
        super(itemView);
        setViewType(viewType);
    }

    public BaseViewHolder(View itemView, View parent, int type) {
        super(itemView);
        setViewType(type);
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    abstract public void bindData(M m, int pos, int viewType);

    /**
     * Each call runs its branch again, e.g. setting a normal row twice replaces its click listener
     * and repeats both hooks.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        if (viewType == ViewTypes.TYPE_NORMAL) {
            setItemClickListener();
            onBindExtra();
            onBindCommon();
        } else if (viewType == ViewTypes.TYPE_HEADER) {
            onBindHeader();
        } else if (viewType != ViewTypes.TYPE_FOOTER && viewType != ViewTypes.TYPE_HEADER) {
            setItemClickListener();
        }
    }

    protected void onBindExtra() {
    }

    protected void onBindCommon() {
    }

    protected void onBindHeader() {
    }

    /**
     * Ignores clicks when there is no listener, when the layout position is -1 or when it is past
     * the adapter count; with a header, position 0 is dropped and position 3 is reported as 2.
     */
    protected void setItemClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getItemClickListener() != null && getLayoutPosition()!= -1
                        &&getLayoutPosition() < adapter.getItemCount()) {
                    if (adapter.hasHeader()) {
                        if (getLayoutPosition() != 0) {
                            adapter.getItemClickListener().onItemClick(itemView,
                                    getLayoutPosition() - 1, viewType);
                        }
                    } else {
                        adapter.getItemClickListener().onItemClick(itemView, getLayoutPosition(),
                                viewType);
                    }
                }
            }
        });
    }
}
