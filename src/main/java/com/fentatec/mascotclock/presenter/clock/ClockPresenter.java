/*
 * Shared clock-list operations for presenters whose view is any PresenterView; HomePresenter
 * builds on this interface.
 */
package com.fentatec.mascotclock.presenter.clock;

import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.presenter.base.Presenter;
import com.fentatec.mascotclock.presenter.base.PresenterView;

public interface ClockPresenter<T extends PresenterView> extends Presenter<T> {

    void loadClocks();

    void deleteClock(long clockId);

    void addClock(Clock clock);

    void updateClock(Clock clock);

}
