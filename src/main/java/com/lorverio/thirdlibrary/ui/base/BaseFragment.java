/*
 * Builds each fragment view as a FrameLayout that holds the subclass's content layout with a
 * full-size LoadStateView stacked on top. The LoadStateView starts hidden and reports reload taps
 * to onReLoad. Views are bound to the content layout, then initViews runs, then the event bus
 * registers when eventBusEnabled is set. onDestroyView reverses the registration and the binding.
 */
package com.lorverio.thirdlibrary.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.lorverio.thirdlibrary.support.view.LoadStateView;

/**
 * Fragment基类: 内容布局和加载状态视图、View绑定、事件总线
 */
public abstract class BaseFragment extends Fragment implements LoadStateView.OnReLoadListener {

    protected Activity activity;
    protected View contentLayout;
    protected LoadStateView loadStateView;
    protected boolean eventBusEnabled = false;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        FrameLayout root = new FrameLayout(activity);
        // Inflating against root gives FrameLayout layout params, but it does not attach; the view
        // is added on the next line.
        contentLayout = inflater.inflate(getLayoutId(), root, false);
        root.addView(contentLayout);
        loadStateView = new LoadStateView(activity);
        loadStateView.setOnReLoadListener(this);
        loadStateView.hide();
        // Added after the content, so it draws above it and covers the whole frame when shown.
        root.addView(loadStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        unbinder = ButterKnife.bind(this, contentLayout);
        initViews();
        // Subclasses must set eventBusEnabled before this point, for example in initViews, or
        // registration is skipped.
        if (eventBusEnabled) {
            EventBusHelper.register(this);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (eventBusEnabled) {
            EventBusHelper.unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onReLoad() {
    }

    protected void hideLoadingState() {
        loadStateView.hide();
    }

    protected void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadStateView.hide();
    }
}
