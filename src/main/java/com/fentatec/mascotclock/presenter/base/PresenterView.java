/*
 * Display callbacks that every presenter-driven screen implements.
 */
package com.fentatec.mascotclock.presenter.base;

public interface PresenterView {

    void showToast2(String toast);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void dismiss();

}
