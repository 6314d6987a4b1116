/*
 * Drives the home screen by loading, updating and deleting clocks through ClockRepository and
 * reloading the list after each change. It fetches weather once permission is granted and keeps
 * the time and date display current. A timer started in the constructor calls refreshTime on the
 * main thread, and detach stops it. formatTime must run before formatDate, because formatTime
 * stores the lastTime that formatDate formats.
 */
package com.fentatec.mascotclock.presenter.home;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import com.amap.api.services.weather.LocalWeatherLive;
import com.lorverio.thirdlibrary.weather.WeatherLoader;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.repository.ClockRepository;
import com.fentatec.mascotclock.presenter.base.BasePresenter;
import com.fentatec.mascotclock.support.PermissionResultHandler;
import com.fentatec.mascotclock.support.RepeatDayNames;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.fentatec.mascotclock.support.helper.PrefsHelper;
import com.strings.crypt.codec.runtime.StringDecryptor;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomePresenterImpl extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    WeatherLoader weatherLoader;
    /**
     * The instant captured by formatTime and reused by formatDate, so the time and date come from
     * the same moment.
     */
    private Date lastTime;
    /**
     * Period of the refresh interval, read when scheduleRefresh subscribes; it starts at 1 second.
     */
    private int refreshSeconds = 1;
    private Subscription refreshSubscription;

    RxPermissions permissions;

    public HomePresenterImpl(Context context) {
        super(context);
        initPermissions();
        scheduleRefresh();
    }

    public void initPermissions() {
        // context must be an Activity, or this cast throws ClassCastException.
        permissions = new RxPermissions((Activity) context);
    }

    @Override
    public void requestWeather() {
        permissions.requestEach(StringDecryptor.decrypt("")).subscribe(new PermissionResultHandler() {
            @Override
            public void onGranted() {
                getWeatherLoader().loadWeather();
            }
        });
    }

    private WeatherLoader getWeatherLoader() {
        // Created lazily on the first granted request and reused afterwards; its callback forwards
        // each loaded weather result to the view.
        if (weatherLoader == null) {
            weatherLoader = new WeatherLoader(context, new WeatherLoader.WeatherCallback() {
                @Override
                public void onWeatherLoaded(LocalWeatherLive weatherLive) {
                    view.showWeather(weatherLive);
                }
            });
        }
        return weatherLoader;
    }

    @Override
    public void addClock(Clock clock) {

    }

    @Override
    public void updateClock(Clock clock) {
        // The list is reloaded only after the repository confirms the update.
        ClockRepository.getInstance().updateClock(clock, new Action1<Clock>() {
            @Override
            public void call(Clock clock) {
                loadClocks();
            }
        });
    }

    public void setRefreshSeconds(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    @Override
    public void deleteClock(long clockId) {
        // The deletion and the reload are asynchronous, while the alarm cancel below runs at once
        // without waiting for them.
        ClockRepository.getInstance().deleteClock(clockId, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                loadClocks();
            }
        });
        // The long id becomes an int for AlarmHelper; an id outside the int range makes parseInt
        // throw NumberFormatException.
        AlarmHelper.cancelAlarm(context, Integer.parseInt(String.valueOf(clockId)));
    }

    @Override
    public void loadClocks() {
        ClockRepository.getInstance().loadAllClocks(new Action1<List<Clock>>() {
            @Override
            public void call(List<Clock> clocks) {
                view.showClocks(clocks);
            }
        });
    }

    private void scheduleRefresh() {
        // The first tick comes after one refreshSeconds period, and ticks are delivered on the
        // main thread, so refreshTime can update the view.
        refreshSubscription = Observable.interval((long) refreshSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long t) {
                        refreshTime();
                    }
                });
    }

    @Override
    public void detach() {
        // The subscription is always created in the constructor, so it needs no null check before
        // the timer is stopped.
        refreshSubscription.unsubscribe();
        super.detach();
    }

    public void refreshTime() {
        if (view != null) {
            boolean showSimpleDate = PrefsHelper.getPreferences(context).getBoolean(StringDecryptor.decrypt(""), false);
            // The time is formatted with seconds and split into parts: index 0 is parsed as
            // 24-hour hours, index 1 is shown after the hours, and index 2 holds the seconds. For
            // example, 45 seconds gives refreshSeconds 15.
            String[] timeArray = formatTime(true).toString().split(StringDecryptor.decrypt(""));
            // seconds left until the next full minute
            refreshSeconds = 60 - Integer.parseInt(timeArray[2]);
            if (showSimpleDate) {
                view.showDate(formatDate() + " " + weekdayName());
            } else {
                int hours24 = Integer.parseInt(timeArray[0]);
                // Hours of 12 and above take one suffix, and lower hours take the other.
                String postfix = "   " + (hours24 >= 12 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
                // Converts to 12-hour form: 15 becomes 3, while 12 stays 12.
                if (hours24 > 12) hours24 -= 12;
                // Single-digit hours get a prefix string, so 3 is padded and 11 is used as is.
                String hours12 = (hours24 < 10 ? (StringDecryptor.decrypt("") + hours24) : (hours24)) + "";
                timeArray[0] = hours12;
                view.showDate(formatDate() + " " + weekdayName() + postfix);
            }
            view.showTime(timeArray[0] + StringDecryptor.decrypt("") + timeArray[1]);
        }
    }

    private CharSequence formatTime(boolean showSeconds) {
        lastTime = Calendar.getInstance().getTime();
        return DateFormat.format(showSeconds ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), lastTime);
    }

    private CharSequence formatDate() {
        return DateFormat.format(StringDecryptor.decrypt(""), lastTime);
    }

    private String weekdayName() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the label index runs from 0 to
        // 6, with Sunday as 0.
        int todayValue = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return RepeatDayNames.getAltDayLabel(todayValue);
    }

    public void sortClocks(List<Clock> clocks) {
        // Sorts the caller's list in place; the raw Comparator casts both items to Clock and
        // defers to compareClocks.
        Collections.sort(clocks, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareClockPair((Clock) o1, (Clock) o2);
            }

            public int compareClockPair(Clock clock1, Clock clock2) {
                return compareClocks(clock1, clock2);
            }
        });
    }

    // Enabled clocks come first; within the same state, newer clocks come first.
    public int compareClocks(Clock clock1, Clock clock2) {
        // Examples: enabled against disabled returns -1; when both are enabled with create times
        // 200 and 100, it returns -1, which puts 200 first; equal create times return 1.
        return (clock1.getEnaleClock() && clock2.getEnaleClock() || !clock1.getEnaleClock() && !clock2.getEnaleClock() ?
                (clock1.getCreateTime() > clock2.getCreateTime() ?
                        -1 :
                        1) :
                clock1.getEnaleClock() && !clock2.getEnaleClock() ?
                        -1 : 1);
    }

}
