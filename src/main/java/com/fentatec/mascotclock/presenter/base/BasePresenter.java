/*
 * Holds the context and the attached view; attach stores the view and detach sets it back to null,
 * so subclass code must check view before using it once the presenter may be detached.
 */
package com.fentatec.mascotclock.presenter.base;

import android.content.Context;

public class BasePresenter<T extends PresenterView> implements Presenter<T> {

    protected boolean verbose = false;
    protected T view;

    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public BasePresenter(Context context, boolean verbose) {
        this.context = context;
        this.verbose = verbose;
    }

    @Override
    public void attach(T t) {
        view = t;
        if (verbose) {
        }
    }

    @Override
    public void detach() {
        view = null;
        if (verbose) {
        }
    }
}
