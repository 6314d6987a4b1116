/*
 * Pairs the clock-editing screen with its presenter: the view shows messages and reacts to a
 * changed clock, while the presenter loads, adds and updates clocks.
 */
package com.fentatec.mascotclock.presenter.clock;

import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.presenter.base.Presenter;
import com.fentatec.mascotclock.presenter.base.PresenterView;

import rx.functions.Action1;

public interface ClockEditContract {

    interface ClockEditView extends PresenterView {

        void showMessage(String message);

        void onClockChanged(Clock clock);

    }

    interface ClockEditPresenter extends Presenter<ClockEditView> {

        /**
         * The loaded clock comes back through the callback rather than through the view.
         */
        void loadClock(int clockId, Action1<Clock> callback);

        void addClock(Clock clock);

        void updateClock(Clock clock);

    }

}
