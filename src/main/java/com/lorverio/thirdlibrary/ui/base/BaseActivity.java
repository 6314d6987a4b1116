/*
 * Subclasses supply a layout id and an initViews hook, and onCreate inflates, binds and
 * initialises in that order. Title-bar calls store flags and then invalidate the options menu, so
 * onCreateOptionsMenu rebuilds the single right-hand item from actionShown, actionId and
 * actionIcon. A click on that item goes to showShareDialog, and Home goes to finishActivity.
 * Event-bus registration is opt-in through enableEventBus and is undone in onDestroy, together
 * with the view unbinding.
 */
package com.lorverio.thirdlibrary.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.lorverio.thirdlibrary.support.util.ViewUtils;

/**
 * Activity基类: 布局、View绑定、标题栏和事件总线
 */
public abstract class BaseActivity extends AppCompatActivity {

    private View rootLayout;
    private Unbinder unbinder;
    private boolean eventBusEnabled = false;
    private boolean actionShown = false;
    private int actionId;
    private int actionIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The first child of the content frame is the view inflated from getLayoutId.
        rootLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding has to follow setContentView so the views exist, and initViews runs afterwards
        // so subclasses see bound fields.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when enableEventBus registered this activity, so an activity that never
        // opted in is left alone.
        if (eventBusEnabled) {
            EventBusHelper.unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public View getRootLayout() {
        return rootLayout;
    }

    public Context getContext() {
        return this;
    }

    protected void enableEventBus() {
        // The flag prevents a second registration when enableEventBus is called twice.
        if (!eventBusEnabled) {
            eventBusEnabled = true;
            EventBusHelper.register(this);
        }
    }

    /**
     * 标题栏: 标题, 返回键, 右侧操作
     */
    protected void setupTitleBar(String title, boolean showBack, boolean showAction) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        actionShown = showAction;
        // Forces onCreateOptionsMenu to run again with the new actionShown. actionId and
        // actionIcon are not touched, so the item stays hidden while actionIcon is still 0.
        supportInvalidateOptionsMenu();
    }

    protected void setupTitleBarWithShadow(String title, boolean showBack, boolean showAction, boolean shadow) {
        setupTitleBar(title, showBack, showAction);
        if (getSupportActionBar() != null) {
            // With shadow the elevation is 4 dp converted to pixels, and without it the elevation
            // is 0.
            getSupportActionBar().setElevation(shadow ? ViewUtils.dp2px(this, 4) : 0);
        }
    }

    /**
     * 标题栏右侧操作: 点击时交给showShareDialog(id)
     */
    protected void updateTitleBarAction(int id, int iconRes, boolean visible) {
        actionId = id;
        actionIcon = iconRes;
        actionShown = visible;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item appears only when it is visible and has a nonzero icon resource, and it is
        // always shown in the bar.
        if (actionShown && actionIcon != 0) {
            menu.add(Menu.NONE, actionId, Menu.NONE, "").setIcon(actionIcon)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (back arrow) goes through finishActivity, which subclasses can override.
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
            return true;
        }
        // Checking actionShown keeps clicks on a hidden item from reaching showShareDialog.
        if (actionShown && item.getItemId() == actionId) {
            showShareDialog(actionId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showShareDialog(int id) {
    }

    protected void finishActivity() {
        finish();
    }
}
