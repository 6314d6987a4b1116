/*
 * Lifecycle contract: attach binds a view, and detach releases it.
 */
package com.fentatec.mascotclock.presenter.base;

public interface Presenter<T extends PresenterView> {

    void attach(T view);

    void detach();

}
