/*
 * Shows a single WebFragment under a title bar; launch and launchWithShare open it with a title, a
 * URL and a share flag as extras. initViews reads the extras, sets up the title bar with an
 * optional share action, and adds the fragment with this activity as its title listener. The
 * fragment then reports page titles and navigation starts back here. Back presses go through
 * finishActivity, which steps back through the WebView history before closing the screen.
 */
package com.fentatec.mascotclock.ui.webBrowser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.stringcrypt.runtime.internal.util.StringDecryptor;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.ShareMenu;
import com.fentatec.mascotclock.support.helper.ShareDialogHelper;
import com.fentatec.mascotclock.ui.base.BaseCustomActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebViewActivity extends BaseCustomActivity implements WebFragment.WebViewCallback {
    public static final String EXTRA_TITLE = StringDecryptor.decrypt("");
    public static final String EXTRA_URL = StringDecryptor.decrypt("");
    public static final String EXTRA_SHARE_ENABLED = StringDecryptor.decrypt("");
    private WebFragment webFragment;
    private String title = "";
    private String pageTitleCache = "";
    private String url = "";
    private String cachedUrl = "";
    private String cachedTitle = "";
    private boolean shareEnabled = false;
    private Dialog shareDialog;

    /**
     * Opens without the share action.
     */
    public static void launch(Context context, String title, String url) {
        launchWithShare(context, title, url, false);
    }

    public static void launchWithShare(Context context, String title, String url, boolean isShareEnabled) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHARE_ENABLED, isShareEnabled);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_fragment;
    }

    @Override
    public void showShareDialog(int id) {
        // The dialog is built on the first request and reused afterwards.
        if (shareDialog == null) {
            shareDialog = ShareDialogHelper.createShareDialog(this, new ShareMenu().getShareInfo(), new UMShareListener() {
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

        shareDialog.show();
    }

    @Override
    protected void finishActivity() {
        // Steps back one page per call while history exists; the screen closes only when the
        // history is empty.
        if (webFragment.canGoBack()) {
            webFragment.goBack();
        } else {
            super.finishActivity();
        }
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        shareEnabled = getIntent().getBooleanExtra(EXTRA_SHARE_ENABLED, false);
        // A missing title extra falls back to the app name.
        setupTitleBar(title != null ? title : getString(R.string.app_name), true, true);
        if (shareEnabled) {
            updateTitleBarAction(0, R.drawable.titlebar_share, true);
        }

        addWebFragment();
    }

    private void addWebFragment() {
        webFragment = new WebFragment();
        Bundle args = new Bundle();
        // The fragment reads these values under its ARG_URL and ARG_CACHE keys, so these keys must
        // equal those; caching is off here, so every load skips the cache.
        args.putString(StringDecryptor.decrypt(""), url);
        args.putBoolean(StringDecryptor.decrypt(""), false);
        webFragment.setArguments(args);
        webFragment.setLogEnabled(true);
        // Set before the fragment is added so that the first onNavigationStart from its initViews
        // reaches this activity.
        webFragment.setTitleListener(this);
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // the transaction may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, webFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so it can complete shares started from the
        // dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTitleChanged(String title, String url) {
        this.title = title;
        this.url = url;
        // The title bar is rebuilt with the last flag on while there is history and off without
        // it; title and url keep the latest page's values.
        if (webFragment.canGoBack()) {
            setupTitleBarWithShadow(title, true, false, true);
        } else {
            setupTitleBarWithShadow(title, true, false, false);
        }
    }

    @Override
    public void onNavigationStart() {
        // Clears the share flag at every navigation start, including the first one, triggered from
        // the fragment's initViews.
        shareEnabled = false;
    }
}
