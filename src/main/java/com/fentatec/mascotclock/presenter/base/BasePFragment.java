/*
 * Fragment version of the activity base: it creates the presenter in initViews, attaches this
 * fragment as its view, and detaches it in onDestroy before the superclass tears down. Display
 * callbacks default to no-ops.
 */
package com.fentatec.mascotclock.presenter.base;

import android.support.annotation.CallSuper;

import com.lorverio.thirdlibrary.ui.base.BaseFragment;
import com.fentatec.mascotclock.config.AppConstants;

import java.util.HashMap;

public abstract class BasePFragment<T extends Presenter> extends BaseFragment implements PresenterView {
    protected T presenter;

    @Override
    @CallSuper
    protected void initViews() {
        presenter = createPresenter();
        presenter.attach(this);
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running when initViews never created a presenter.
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

    /**
     * Supplies the same permission-deny message map as the activity base.
     */
    protected HashMap<String, String> getConfigMap() {
        return AppConstants.getPermissionDenyMessages();
    }
}
