/*
 * Fills one grid cell from a ShareMenu.MenuItem. A titled item shows its title with iconRes drawn
 * above the text. An item with a null or empty title leaves the cell INVISIBLE, so it keeps its
 * slot in the grid.
 */
package com.fentatec.mascotclock.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorverio.thirdlibrary.ui.recyclerview.BaseViewHolder;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.ShareMenu;

/**
 * 分享Model对应的布局view容器类
 */

public class MineGridHolder extends BaseViewHolder<ShareMenu.MenuItem> {
    @BindView(R.id.tv_mine_setting)
    TextView tvMineSetting;

    public MineGridHolder(int type, View view) {
        super(type, view);
    }

    @Override
    public void bindData(ShareMenu.MenuItem menuItem, int position, int childPosition) {
        if (!TextUtils.isEmpty(menuItem.title)) {
            tvMineSetting.setText(menuItem.title);
            // The drawable goes in the top slot and the other three stay null, which places the
            // icon above the title.
            tvMineSetting.setCompoundDrawablesWithIntrinsicBounds(null,
                    adapter.context.getResources().getDrawable(menuItem.iconRes), null, null);
            tvMineSetting.setVisibility(View.VISIBLE);
        } else {
            tvMineSetting.setVisibility(View.INVISIBLE);
        }
    }
}
