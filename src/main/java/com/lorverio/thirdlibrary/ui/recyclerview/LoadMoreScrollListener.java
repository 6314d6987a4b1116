/*
 * Watches the layout manager's first visible position and item count to call onLoadMore near the
 * end of the list, and adds up vertical scroll to call onScrollDown or onScrollUp. The counts are
 * read only from a GridLayoutManager or a LinearLayoutManager; with any other manager they keep
 * their earlier values. A load can fire once for each growth in item count: loadFinished is
 * cleared when the total passes the last recorded total, and set again right after onLoadMore.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.protect.strings.runtime.codec.StringDecryptor;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {


    //当纵向滑动的距离超过SCROLL_DISTANCE，触发onScrollDown和onScrollUp
    private static final int SCROLL_DISTANCE = 20;

    private static final String logTag = StringDecryptor.decrypt("");

    int visibleItemCount;//当前可显示的item数
    int firstVisibleItem;//第一个可见的item位置
    int totalItemCount;//item总数

    private int threshold = 40;

    private boolean loadFinished = true;//加载完成标示位

    private int scrollDistance = 0;//累计滑动的距离

    private int previousTotalCount = 0;//上次记录的item总数

    private int visibleThreshold = 2; //预判断

    private boolean loadMoreEnabled = true;//是否允许加载

    private boolean atTop = true;//是否处于顶端

    /**
     * 滑动时触发，判断是否滑动到了底部，是否触发上滑，下滑事件
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //获取RecyclerView的LayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //以自身作为可视Item数量的参考，进行reload判断
        visibleItemCount = recyclerView.getChildCount();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            totalItemCount = gridLayoutManager.getItemCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            totalItemCount = linearLayoutManager.getItemCount();
        }

        if (loadMoreEnabled) {//如果需要加载,预加载
            //item总数增加后，重新允许触发加载
            if (loadFinished && totalItemCount > previousTotalCount) {
                // Re-arms only when the count has grown, so a load that adds nothing leaves the
                // trigger off until resetPreviousTotal lowers the recorded total.
                loadFinished = false;
                previousTotalCount = totalItemCount;//记录当前总数
            }

            //在检测到底部时加载
            if (!loadFinished && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                // Fires once the rows not on screen are no more than the first visible position
                // plus 2, e.g. 20 total, 8 visible and first visible 10 gives 12 <= 12.
                onLoadMore();
                loadFinished = true;//避免onScrolled重复触发
            }
        }

        //上滑下滑
        if (firstVisibleItem == 0) {
            // Reaching the first row counts as scrolling up whatever the distance.
            if (!atTop) {
                onScrollUp();
                atTop = true;
            }
        } else {
            // Only dy in the direction that would flip atTop is added, e.g. three downward moves
            // of 8 reach 24, and the next callback fires onScrollDown since 24 > 20.
            if (scrollDistance > SCROLL_DISTANCE && atTop) {
                onScrollDown();
                atTop = false;
                scrollDistance = 0;

            } else if (scrollDistance < -SCROLL_DISTANCE && !atTop) {
                onScrollUp();
                atTop = true;
                scrollDistance = 0;
            }
            if ((atTop && dy > 0) || (!atTop && dy < 0)) {
                scrollDistance += dy;
            }
        }
    }

    /***************************************用户接口****************************/

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onLoadMore();

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Stops only the load checks; the scroll-direction callbacks keep firing.
     */
    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    /**
     * Lets a refresh that shrinks the list re-arm loading, since the trigger needs the total to
     * pass the recorded one.
     */
    public void resetPreviousTotal() {
        previousTotalCount = 0;
    }
}
