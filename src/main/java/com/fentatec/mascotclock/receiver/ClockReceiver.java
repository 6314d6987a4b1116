/*
 * Handles the alarm broadcast: when the action matches and a non-zero clock id is present, it
 * loads that clock asynchronously and applies it. A clock without repeat days is disabled and
 * saved, and a repeating one goes to ClockService. Either way, the alarm screen then opens with
 * the per-clock counter that LazeClickReceiver increments.
 */
package com.fentatec.mascotclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.repository.ClockRepository;
import com.fentatec.mascotclock.service.ClockService;
import com.fentatec.mascotclock.support.holder.EmptyHolderA;
import com.strings.crypt.codec.runtime.StringDecryptor;

import org.cocos2dx.javascript.AppActivity;

import rx.functions.Action1;

public class ClockReceiver extends BroadcastReceiver {

    public static final String ACTION_ALARM = StringDecryptor.decrypt("");
    public static final String EXTRA_CLOCK_ID = StringDecryptor.decrypt("");

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (ACTION_ALARM.equals(intent.getAction())) {
            Logger.d((Object) StringDecryptor.decrypt(""));
            // 0 is the default when the extra is missing, and it is treated as no clock.
            final int clockId = intent.getIntExtra(EXTRA_CLOCK_ID, 0);
            if (clockId != 0) {
                ClockRepository.getInstance().loadClockById((long) clockId, new Action1<Clock>() {
                    @Override
                    public void call(Clock clock) {
                        applyClock(context, clock);
                    }
                });
            }
        }
    }

    private void applyClock(Context context, Clock clock) {
        // A null clock from the repository is ignored.
        if (clock != null) {
            // a clock without repeat days is switched off after it fires
            if (TextUtils.isEmpty(clock.getDays())) {
                clock.setEnaleClock(false);
                // The disabled clock is saved through insertClock, and the bus event fires only
                // once that save calls back.
                ClockRepository.getInstance().insertClock(clock, new Action1<Clock>() {
                    @Override
                    public void call(Clock clock) {
                        EventBusHelper.getBus().post(new EmptyHolderA());
                    }
                });
            } else {
                ClockService.startClock(context, clock);
            }
            // Runs for both branches, right after the save or the service start is requested; the
            // counter defaults to 0 when the cache has no entry for this clock.
            AppActivity.startAppActivityNewTask(context, clock, ((App) App.getInstance()).getIntCache().get(clock.getId().intValue(), 0));
        }
    }

}
