/*
 * Base activity that creates its presenter when views are initialized, attaches itself as the
 * presenter's view, and detaches it when destroyed. The display callbacks from PresenterView are
 * empty no-ops here, so subclasses override only the ones they need.
 */
package com.fentatec.mascotclock.presenter.base;

import android.app.Activity;
import android.support.annotation.CallSuper;

import com.fentatec.mascotclock.config.AppConstants;
import com.fentatec.mascotclock.ui.base.BaseCustomActivity;

import java.util.HashMap;

public abstract class BasePActivity<T extends Presenter> extends BaseCustomActivity implements PresenterView{

    protected T presenter;

    @Override
    @CallSuper
    protected void initViews() {
        // Subclasses that override initViews must call super, or presenter stays null.
        presenter = createPresenter();
        presenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has run.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    protected abstract T createPresenter();

    @Override
    public void showToast2(String toast) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void dismiss() {

    }

    public Activity getActivity() {
        return this;
    }

    protected HashMap<String, String> getConfigMap() {
        return AppConstants.getPermissionDenyMessages();
    }

}
