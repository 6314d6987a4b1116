/*
 * Drives a paged RecyclerView list. setupAdapter builds an anonymous BaseRecyclerAdapter whose
 * holder factories call back into this controller; on the first pre-draw it builds the optional
 * empty-state header and then attaches the adapter. enableLoadMore adds a footer and a scroll
 * listener that calls loadMore near the bottom, and loadMore flags a load and calls the abstract
 * loadData after 1.5 seconds. Subclasses hand results to setData, which replaces the items,
 * settles the load state and toggles the empty-state views. setupAdapter must run before
 * enableLoadMore, addFooterView or setData, which all use the adapter field.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.protect.strings.runtime.codec.StringDecryptor;
import com.lorverio.thirdlibrary.R;

import java.util.List;

public abstract class LoadMoreController<M, OB, VH extends BaseViewHolder>
        implements BaseRecyclerAdapter.OnItemClickListener {

    private boolean initialized = false;
    private boolean scrollAttached = false;
    public RecyclerView recyclerView;
    private Context context;
    /**
     * Built on the thread that creates the controller, so the delayed loadData runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Starts null, which loadMore treats as idle; loadMore sets LOADMOREING, and setData sets
     * LOADLAST or LOAD_IDLE.
     */
    private LoadState loadState;
    public BaseRecyclerAdapter<M, VH> adapter;
    private View emptyView;

    ViewStub emptyStub;
    private boolean emptyInflated = false;

    /**
     * getFooterHolder and getHeaderHolder create these once and hand back the same instances
     * afterwards.
     */
    LoadMoreViewHolder<M> footerHolder, headerHolder;

    public ImageView emptyImage;
    private int emptyImageRes;
    private String emptyMessage = StringDecryptor.decrypt("");
    private String reloadText = StringDecryptor.decrypt("");
    /**
     * -1 sizes the empty area to the list's measured height minus its top padding.
     */
    private int emptyHeight = -1;
    public TextView emptyText;

    public TextView reloadButton;
    protected LoadMoreController(RecyclerView rv) {
        this.recyclerView = rv;
        context = recyclerView.getContext();
    }


    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }

    public void setEmptyInfo(String emptyText, String reloadText, int emptyImage) {
        this.reloadText = reloadText;
        this.emptyMessage = emptyText;
        emptyImageRes = emptyImage;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Keeps a footer that is already set, otherwise inflates rv_footer without attaching it; each
     * call adds one more scroll listener.
     */
    public void enableLoadMore() {
        scrollAttached = true;
        if (adapter.getFooterView() == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.rv_footer,
                    recyclerView, false);
            addFooterView(v);
        }
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * Calls made while a load is pending or after the last page are ignored, so scroll triggers
     * give at most one loadData until setData resets the state.
     */
    public void loadMore() {
        if (loadState != LoadState.LOADMOREING
                && loadState != LoadState.LOADLAST) {
            loadState = LoadState.LOADMOREING;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 1500);
        }
    }

    public void addFooterView(View footerView) {
        adapter.setFooterView(footerView);
    }

    public void setupAdapter() {
        recyclerView.setHasFixedSize(true);
        // Passes this controller in as the item click listener, and sends normal rows to
        // createItemViewHolder and extra rows to the cached header or footer holder.
        adapter = new BaseRecyclerAdapter<M, VH>(context, this) {

            @Override
            public VH createItemViewHolder(View itemView) {
                return LoadMoreController.this.createItemViewHolder(itemView);
            }

            // A LoadMoreViewHolder bound while a load is pending gets showNoMore, which changes
            // the text only on the footer type.
            public void bindViewHolder(VH holder, int position) {
                super.bindViewHolder(holder, position);
                if (holder instanceof LoadMoreViewHolder && loadState == LoadState.LOADMOREING) {
                    LoadMoreViewHolder<M> footerHolder = (LoadMoreViewHolder<M>) holder;
                    footerHolder.showNoMore();
                }
            }

            @Override
            public VH createExtraViewHolder(View itemView, View parent, int viewType) {
                if (viewType == ViewTypes.TYPE_FOOTER) {
                    return (VH) LoadMoreController.this.getFooterHolder(itemView, parent);
                }
                return (VH) LoadMoreController.this.getHeaderHolder(itemView, parent);
            }
        };

        setupLayoutManager();

        // Waits for pre-draw so the list is measured before the empty area's height is derived;
        // the listener removes itself and returns false to skip that frame, letting the new
        // adapter lay out first.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                inflateEmptyView();
                recyclerView.setAdapter(adapter);
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

    }

    protected void setupLayoutManager() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * oldSize is read before the swap, e.g. a load that comes back with the same 20 items gives 20
     * <= 20, while 30 items returns to LOAD_IDLE; a plain refresh is always idle.
     */
    public void setData(List<M> data) {
        int oldSize = adapter.getDataSize();
        adapter.replaceItems(data);
        // a load-more that brings no new items was the last page
        if (loadState == LoadState.LOADMOREING && adapter.getDataSize() <= oldSize) {
            loadState = LoadState.LOADLAST;
        } else {
            loadState = LoadState.LOAD_IDLE;
        }
        showEmptyState(adapter.getItems().size() == 0);
    }

    /**
     * Does nothing until inflateEmptyView has made the stub, which happens only when setEmptyView
     * supplied a view.
     */
    private void showEmptyState(boolean show) {
        if (emptyStub == null) {
            return;
        }
        emptyStub.setVisibility(show ? View.VISIBLE : View.GONE);
        reloadButton.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
        reloadButton.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * initFooter switches the holder to the footer type and finds its text view; only the first
     * footerView passed in is ever wrapped.
     */
    public LoadMoreViewHolder<M> getFooterHolder(View footerView, View parent) {
        if (footerHolder == null) {
            footerHolder = new LoadMoreViewHolder<M>(footerView, parent);
            footerHolder.initFooter();
            return footerHolder;
        }
        return footerHolder;
    }

    /**
     * Sets the header type after the constructor's default normal-type setup, so onBindHeader also
     * runs.
     */
    public LoadMoreViewHolder<M> getHeaderHolder(View headerView, View parent) {
        if (headerHolder == null) {
            headerHolder = new LoadMoreViewHolder<M>(headerView, parent);
            headerHolder.setViewType(ViewTypes.TYPE_HEADER);
            return headerHolder;
        }
        return headerHolder;
    }

    /**
     * Stacks the caller's empty view above a ViewStub inflated from getEmptyLayoutId in a vertical
     * LinearLayout, then installs that layout as the adapter header, once. With no emptyHeight, a
     * measured height of 800 and top padding 16 give the stub 784 px.
     */
    private void inflateEmptyView() {
        View emptyView = null;
        if (this.emptyView != null) {
            if (!emptyInflated) {
                LinearLayout llLayout = new LinearLayout(context);
                llLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                llLayout.setOrientation(LinearLayout.VERTICAL);

                emptyStub = new ViewStub(context);
                llLayout.addView(this.emptyView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        emptyHeight != -1 ? emptyHeight : recyclerView.getMeasuredHeight() - recyclerView.getPaddingTop());
                emptyStub.setLayoutParams(params);
                llLayout.addView(emptyStub);
                emptyStub.setLayoutResource(getEmptyLayoutId());
                emptyView = emptyStub.inflate();

                llLayout.setOnClickListener(getClickListener());
                emptyInflated = true;
                adapter.setHeaderView(llLayout);
            }

            // A layout returned by an override of getEmptyLayoutId must define empty_iv, tv_empty
            // and btn_reload.
            emptyImage = (ImageView) emptyView.findViewById(R.id.empty_iv);
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);

            reloadButton = (TextView) emptyView.findViewById(R.id.btn_reload);

            emptyText.setText(emptyMessage);

            reloadButton.setText(reloadText);

            emptyImage.setImageResource(emptyImageRes);
        }

        // The reload button and the whole header layout share one click listener.
        if (reloadButton != null) {
            reloadButton.setOnClickListener(getClickListener());
        }
    }

    /**
     * Only takes effect if called before the first pre-draw, since inflateEmptyView wires the
     * listener then.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The default tap shows the caller's empty view, hides the image and the reload button, and
     * replaces the message text.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (emptyView!=null){
            emptyView.setVisibility(View.VISIBLE);
            }
            emptyImage.setVisibility(View.GONE);
            emptyText.setText(StringDecryptor.decrypt(""));
            reloadButton.setVisibility(View.GONE);
        }
    };

    public int getEmptyLayoutId() {
        return R.layout.rv_empty_whole;
    }


    protected abstract VH createItemViewHolder(View itemView);

    /**
     * Runs on the handler after loadMore's delay; setData replaces the whole list, so pass all
     * items gathered so far, not just the new page.
     */
    public abstract void loadData();

}
