/*
 * Fluent builder for one share. The with methods fill a ShareContent owned by this action, and the
 * set methods pick the platform, the picker list and the listener. share hands all of it to the
 * UMShareAPI singleton, while open first shows a dialog of platforms and then shares to the one
 * tapped.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

/**
 * 组织一次分享: 内容、平台和回调, 然后分享到平台, 或先让用户从平台列表里选一个。
 */
public class ShareAction {
    private final Activity activity;
    /**
     * One content object per action, so calling share again resends it along with any later with
     * changes.
     */
    private final ShareContent content = new ShareContent();
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** open() 列出的平台 */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        content.mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareAction withMedia(UMediaObject media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        content.mTargetUrl = targetUrl;
        return this;
    }

    /** 分享到设置的平台 */
    public void share() {
        // With no platform set, platform is null and UMShareAPI reports onError.
        UMShareAPI.get(activity).doShare(activity, content, platform, listener);
    }

    /** 列出平台, 分享到用户选的那个 */
    public void open() {
        // A null list falls back to the default five; an empty varargs call gives an empty,
        // non-null array and so an empty dialog.
        final SHARE_MEDIA[] platforms = displayList != null ? displayList : SHARE_MEDIA.getDefaultPlatform();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            // Labels are the enum constant names, such as SINA.
            names[i] = platforms[i].toString();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same array the labels came from; setPlatform overwrites the
                // field, so a later share() also goes to this pick.
                setPlatform(platforms[which]).share();
            }
        }).show();
    }
}
