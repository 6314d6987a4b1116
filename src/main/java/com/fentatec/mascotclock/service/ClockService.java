/*
 * Keeps enabled alarms scheduled and keeps its own process running. On creation it hands itself to
 * Daemon.run, reschedules every stored clock through handleClock, and enters foreground mode. Each
 * later start request that carries a Clock extra reschedules just that clock. handleClock asks
 * AlarmHelper for the next trigger time. It then either sets a system alarm under the clock's int
 * id or, when that time is already past, disables the clock, saves it and posts a change event on
 * the bus.
 */
package com.fentatec.mascotclock.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.strings.obfuscation.runtime.decoder.StringDecryptor;
import com.coolerfall.daemon.Daemon;
import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.repository.ClockRepository;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.fentatec.mascotclock.support.holder.ClockChangedHolder;

import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

/**
 * The service used to manage alarms.
 */
public class ClockService extends Service {


    /**
     * Shared by ClockService and ClockInnerService, so both foreground calls use the same
     * notification id.
     */
    private static final int NOTIFICATION_ID = 1121;

    private static final String EXTRA_CLOCK = StringDecryptor.decrypt("");
    private static final String TAG = StringDecryptor.decrypt("")
            + ClockService.class.getSimpleName();

    /**
     * The clock travels as a serializable extra. A null clock still starts the service, or creates
     * it, but onStartCommand then skips scheduling, so only the onCreate pass over all clocks
     * runs.
     */
    public static void startClock(Context context, Clock clock) {
        final Intent intent = new Intent(context, ClockService.class);
        intent.putExtra(EXTRA_CLOCK, clock);
        context.startService(intent);
    }

    public ClockService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(StringDecryptor.decrypt(""));
        Daemon.run(this, ClockService.class, 60);
        // Clocks arrive through the repository callback, so whether they are handled before
        // startForegroundMode runs depends on when that callback fires.
        handleAllClocks();
        startForegroundMode();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final Clock clock = (Clock) intent.getSerializableExtra(EXTRA_CLOCK);
            if (clock != null) {
                handleClock(clock);
            }
        }

        // Returns the base Service result, so restart behaviour after the process is killed is the
        // default that Service provides.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Null and disabled clocks are ignored. The next trigger comes from the clock's hour, minute,
     * repeat days and creation time. If that trigger is earlier than now, the clock is turned off
     * and persisted instead of scheduled.
     */
    public void handleClock(Clock clock) {
        if (clock != null) {
            if (clock.getEnaleClock()) {
                final int currentId = clock.getIntId();
                long triggerMillis = AlarmHelper.computeNextTrigger(clock.getHour(),
                        clock.getMinute(), clock.getDays(), clock.getCreateTime());
                final long currentMill = Calendar.getInstance().getTimeInMillis();

                if (triggerMillis < currentMill) {
                    clock.setEnaleClock(false);
                    // insertClock saves the disabled state. Its callback posts ClockChangedHolder
                    // so bus listeners can refresh once the write has completed.
                    ClockRepository.getInstance().insertClock(clock, new Action1<Clock>() {
                        @Override
                        public void call(Clock clock1) {
                            Logger.d(StringDecryptor.decrypt(""));
                            EventBusHelper.getBus().post(new ClockChangedHolder());
                        }
                    });
                } else {
                    ((App) App.getInstance()).getIntCache().delete(currentId);
                    // The clock's int id is removed from the app's int cache before the alarm is
                    // set under that same id.
                    AlarmHelper.setAlarm(this, currentId, triggerMillis);
                }
            }
        }
    }

    private void handleAllClocks() {
        ClockRepository.getInstance().loadAllClocks(new Action1<List<Clock>>() {
            @Override
            public void call(List<Clock> clocks) {
                for (Clock clock : clocks) {
                    handleClock(clock);
                }
            }
        });
    }

    /**
     * Both branches post an empty Notification under NOTIFICATION_ID. From API 18 the service also
     * starts ClockInnerService, which takes the same id in the foreground and stops itself
     * straight away.
     */
    private void startForegroundMode() {

        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());

        } else {
            startForeground(NOTIFICATION_ID, new Notification());
            Intent intent = new Intent(this, ClockInnerService.class);
            startService(intent);
        }
    }

    public static class ClockBinder extends Binder {

    }

    /**
     * On each start it calls startForeground with the shared NOTIFICATION_ID and then stops
     * itself. It returns no binder.
     */
    public static class ClockInnerService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
