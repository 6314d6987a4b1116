/*
 * Supplies a list of menu entries and the content shared from that menu. buildMenuItems turns
 * parallel icon and title resource arrays into MenuItem objects. getShareInfo lazily packs the
 * fixed share strings into one ShareInfoBean, which later calls reuse.
 */
package com.fentatec.mascotclock.config;

import android.content.Context;

import com.lorverio.thirdlibrary.model.ShareInfoBean;
import com.fentatec.mascotclock.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMenu {
    private ShareInfoBean shareInfo;
    private int[] menuIconRes = new int[]{R.drawable.mine_introduce, R.drawable.mine_qaa,
            R.drawable.mine_share, R.drawable.mine_feedback, R.drawable.mine_about_us};
    private int[] menuTitleRes = new int[]{R.string.mine_introduce, R.string.mine_qaa,
            R.string.mine_share, R.string.mine_feedback, R.string.mine_about_us};
    public List<MenuItem> menuItems = new ArrayList<>();
    public final String shareUrl = com.b.a.a.a.b.a("");
    public final String shareContentUnused = com.b.a.a.a.b.a("");
    public final String shareTitle = com.b.a.a.a.b.a("");
    public final String shareDescription = com.b.a.a.a.b.a("");
    public final String shareImage = com.b.a.a.a.b.a("");

    /**
     * Appends five items, one per array index, then one more with iconRes 0 and title null. The
     * list is never cleared, so calling this twice leaves twelve items.
     */
    public void buildMenuItems(Context context) {
        for (int i = 0; i < menuIconRes.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.iconRes = menuIconRes[i];
            menuItem.title = context.getString(menuTitleRes[i]);
            menuItems.add(menuItem);
        }
        MenuItem menuItem = new MenuItem();
        menuItems.add(menuItem);
    }

    public ShareInfoBean getShareInfo() {
        if (shareInfo == null) {
            shareInfo = new ShareInfoBean();
            shareInfo.setUrl(shareUrl);
            shareInfo.setDescription(shareDescription);
            // Content is filled with the description string, the same value passed to
            // setDescription above.
            shareInfo.setContent(shareDescription);
            shareInfo.setImage(shareImage);
            shareInfo.setTitle(shareTitle);
        }
        return shareInfo;
    }

    /**
     * An inner, non-static class, so creating a MenuItem needs an enclosing ShareMenu instance.
     */
    public class MenuItem {
        public int iconRes;
        public String title;

    }
}
