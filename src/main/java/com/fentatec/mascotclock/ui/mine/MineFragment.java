/*
 * Shows the Mine screen's menu as a three-column grid and acts on taps. initViews builds the items
 * with ShareMenu, gives them to a BaseRecyclerAdapter that makes a MineGridHolder for each, and
 * lays them out with BasicGridLayoutManager. onItemClick picks the action by position. Position 0
 * opens the game introduction, position 2 opens a share dialog, and any other item with a title
 * opens a web page with that title and shareMenu.shareUrl.
 */
package com.fentatec.mascotclock.ui.mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorverio.thirdlibrary.support.view.recyclerview.BasicGridLayoutManager;
import com.lorverio.thirdlibrary.ui.base.BaseFragment;
import com.lorverio.thirdlibrary.ui.recyclerview.BaseRecyclerAdapter;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.ShareMenu;
import com.fentatec.mascotclock.support.helper.ShareDialogHelper;
import com.fentatec.mascotclock.ui.gamecenter.GameIntorductActivity;
import com.fentatec.mascotclock.ui.holder.MineGridHolder;
import com.fentatec.mascotclock.ui.webBrowser.WebViewActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description : 我的--菜单宫格(游戏介绍, 常见问题, 分享, 反馈, 关于我们)
 */
public class MineFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private static final int SPAN_COUNT = 3;
    /**
     * These are indexes into shareMenu.menuItems, so a different item order in ShareMenu changes
     * what each tap does.
     */
    private static final int MENU_INTRODUCE = 0;
    private static final int MENU_SHARE = 2;

    private ShareMenu shareMenu;
    /**
     * Built on first use and then reused, so getShareInfo is read only when the dialog is first
     * made.
     */
    private Dialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        shareMenu = new ShareMenu();
        shareMenu.buildMenuItems(activity);
        BaseRecyclerAdapter<ShareMenu.MenuItem, MineGridHolder> adapter =
                new BaseRecyclerAdapter<ShareMenu.MenuItem, MineGridHolder>(activity, this) {
                    @Override
                    public MineGridHolder createItemViewHolder(View parent) {
                        return new MineGridHolder(R.layout.adapter_mine_grid, parent);
                    }

                    @Override
                    public MineGridHolder createExtraViewHolder(View itemView, View parent, int viewType) {
                        return null;
                    }
                };
        adapter.setItems(shareMenu.menuItems);
        RecyclerView recyclerView = (RecyclerView) contentLayout.findViewById(R.id.rv_mine);
        recyclerView.setLayoutManager(new BasicGridLayoutManager(activity, SPAN_COUNT, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View itemView, int pos, int viewType) {
        ShareMenu.MenuItem menuItem = shareMenu.menuItems.get(pos);
        // An item with a null or empty title ignores the tap before any position check.
        if (TextUtils.isEmpty(menuItem.title)) {
            return;
        }
        if (pos == MENU_INTRODUCE) {
            GameIntorductActivity.start(activity);
        } else if (pos == MENU_SHARE) {
            showShareDialog();
        } else {
            // Reached by other titled positions, such as 1. All of them open the same
            // shareMenu.shareUrl and differ only in title.
            WebViewActivity.launch(activity, menuItem.title, shareMenu.shareUrl);
        }
    }

    /**
     * The varargs click overload takes no action on this screen.
     */
    @Override
    public void onItemClick(View itemView, int pos, Object... items) {
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            // The listener's methods are empty, so a share result, error or cancel gets no
            // reaction here.
            shareDialog = ShareDialogHelper.createShareDialog(activity, shareMenu.getShareInfo(), new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
        }
        // Later taps show the same dialog object again.
        shareDialog.show();
    }
}
