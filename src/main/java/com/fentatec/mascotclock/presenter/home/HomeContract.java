/*
 * Home screen contract: the view shows the clock list, live weather, time, date and an alarm, and
 * its presenter adds weather requests to the shared clock operations.
 */
package com.fentatec.mascotclock.presenter.home;

import com.amap.api.services.weather.LocalWeatherLive;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.presenter.base.PresenterView;
import com.fentatec.mascotclock.presenter.clock.ClockPresenter;

import java.util.List;

public interface HomeContract {

    interface HomeView extends PresenterView {

        void showClocks(List<Clock> clocks);

        void showWeather(LocalWeatherLive weatherLive);

        void showTime(String simpleTime);

        void showDate(String simpleDate);

        void showAlarm(Clock clock, int schedulerAccountNumber);

    }

    interface HomePresenter extends ClockPresenter<HomeView> {

        void requestWeather();

    }

}
