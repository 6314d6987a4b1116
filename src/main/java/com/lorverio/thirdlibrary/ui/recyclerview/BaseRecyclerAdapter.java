/*
 * A generic RecyclerView adapter that places an optional header view at position 0, then the data
 * items, then an optional footer view at the last position. getItemCount adds one slot for each
 * extra view that is set. getItemViewType maps positions to header, footer or normal types.
 * createHolder sends those types to the two abstract factory methods and stamps the view type and
 * this adapter onto the holder. Binding shifts the position back by one when a header exists, so
 * item indexes stay zero-based; setHeaderView and setFooterView send change notifications, while
 * setItems and addItems send none.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.protect.strings.runtime.codec.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw RecyclerView.Adapter supertype hands out plain ViewHolders, so onBindViewHolder casts
 * them back to VH.
 */
public abstract class BaseRecyclerAdapter<M, VH extends BaseViewHolder> extends
        RecyclerView.Adapter {
    /**
     * setItems stores the caller's list itself, so later addItems or replaceItems calls change
     * that caller's list too.
     */
    protected List<M> items = new ArrayList<>();
    public Context context;

    private View headerView;
    private View footerView;
    /**
     * Mirrors headerView != null; setHeaderView keeps it in step, and hasHeader recomputes it only
     * while it is false.
     */
    private boolean hasHeaderCache = false;

    public BaseRecyclerAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos, int viewType);

        void onItemClick(View itemView, int pos, Object... items);
    }

    public OnItemClickListener itemClickListener;

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The notification is chosen from the before and after state: null to a view inserts position
     * 0, a view to null removes position 0, one view swapped for another rebinds position 0, and
     * null to null sends nothing.
     */
    public void setHeaderView(View headerView) {
        boolean hadHeader = this.headerView != null;
        this.headerView = headerView;
        hasHeaderCache = headerView != null;
        if (!hadHeader && hasHeaderCache) {
            notifyItemInserted(0);
        } else if (hadHeader && !hasHeaderCache) {
            notifyItemRemoved(0);
        } else if (hasHeaderCache) {
            notifyItemChanged(0);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * getItemCount is read after the field changes, so with a header and 5 items, adding a footer
     * gives a count of 7 and inserts at 6; removing it gives 6 and removes position 6, the slot
     * the footer had.
     */
    public void setFooterView(View footerView) {
        boolean hadFooter = this.footerView != null;
        this.footerView = footerView;
        if (!hadFooter && footerView != null) {
            notifyItemInserted(getItemCount() - 1);
        } else if (hadFooter && footerView == null) {
            notifyItemRemoved(getItemCount());
        } else if (footerView != null) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean hasHeader() {
        if (hasHeaderCache){
            return hasHeaderCache;
        }else {
        hasHeaderCache = headerView != null;
        return hasHeaderCache;
    }}

    public List<M> getItems() {
        return items;
    }

    public void setItems(List<M> items) {
        this.items = items;
    }

    public void addItems(List<M> items) {
        this.items.addAll(items);
    }

    /**
     * createHolder passes the parent ViewGroup here, not an inflated item view.
     */
    abstract public VH createItemViewHolder(View itemView);

    abstract public VH createExtraViewHolder(View itemView, View parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VH) holder, position);
    }

    /**
     * A header or footer type takes the extra-view branch only while that view is still set;
     * otherwise it falls through to a normal item holder, keeping its type code.
     */
    public VH createHolder(ViewGroup parent, int viewType) {
        VH vh;
        if (headerView != null && viewType == ViewTypes.TYPE_HEADER) {
            vh = createExtraViewHolder(headerView, parent, ViewTypes.TYPE_HEADER);
            vh.setViewType(viewType);
            vh.setAdapter(this);
        } else if (footerView != null && viewType == ViewTypes.TYPE_FOOTER) {
            vh = createExtraViewHolder(footerView, parent, ViewTypes.TYPE_FOOTER);
            vh.setViewType(viewType);
            vh.setAdapter(this);
        } else {
            vh = createItemViewHolder(parent);
            vh.setViewType(viewType);
            vh.setAdapter(this);
        }
        return vh;
    }

    /**
     * Skips slots that hold no data item, e.g. with 3 items and no header, position 3 (a footer)
     * returns before items.get; with a header, position 0 and the footer at 4 return.
     */
    public void bindViewHolder(VH holder, int position) {
        if (position > getDataSize()) {
            return;
        }
        if (getHeaderView() == null && position >= items.size()) {
            return;
        }
        if (getHeaderView() != null && (position > items.size() || position == 0)) {
            return;
        }
        // With a header, position p binds item p - 1, e.g. position 1 binds items.get(0) and
        // reports index 0.
        holder.bindData(items.get(hasHeader() ? position - 1 : position),
                hasHeader() ? position - 1 : position, holder.viewType);
    }

    /**
     * One extra slot for each non-null header or footer view, e.g. 10 items with both gives 12.
     */
    @Override
    public int getItemCount() {
        if (headerView == null && footerView == null) {
            return items.size();
        } else if (headerView == null && footerView != null) {
            return items.size() + 1;
        } else if (headerView != null && footerView == null) {
            return items.size() + 1;
        } else {
            return items.size() + 2;
        }
    }

    /**
     * Counts data rows only, leaving out header and footer, and gives 0 when the list is null.
     */
    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    /**
     * Takes a data index, not an adapter position; an index outside 0 to size - 1 gives null.
     */
    public M getItem(int pos) {
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    /**
     * The header wins at position 0; the footer is the last position only while a footer is set,
     * e.g. a count of 12 makes position 11 the footer. Each footer match writes the position and
     * the count to the error log.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = ViewTypes.TYPE_NORMAL;
        if (headerView != null || footerView != null) {
            if (position == 0 && headerView != null) {
                viewType = ViewTypes.TYPE_HEADER;
            } else if (position == getItemCount() - 1 && footerView != null) {
                Log.e(StringDecryptor.decrypt(""), position + "");
                Log.e(StringDecryptor.decrypt(""), getItemCount() + "");
                viewType = ViewTypes.TYPE_FOOTER;
            }
        }
        return viewType;
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Refills the current list in place rather than swapping references; items must not be that
     * same list, or clear would empty it before addAll.
     */
    public void replaceItems(List<M> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
