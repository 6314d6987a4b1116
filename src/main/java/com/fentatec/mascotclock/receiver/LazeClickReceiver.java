/*
 * Handles the click broadcast for a clock: for a positive clock id, it schedules a snooze through
 * AlarmHelper using that clock's counter from the app's int cache, then increments the counter.
 */
package com.fentatec.mascotclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.strings.crypt.codec.runtime.StringDecryptor;

public class LazeClickReceiver extends BroadcastReceiver{

    public static final String ACTION_CLICK = StringDecryptor.decrypt("");
    public static final String EXTRA_CLOCK_ID = StringDecryptor.decrypt("");

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(LazeClickReceiver.class.getName() + StringDecryptor.decrypt(""));

        if (intent != null && intent.getAction().equals(ACTION_CLICK)) {
            int clockId = intent.getIntExtra(EXTRA_CLOCK_ID, 0);
            // An id of 0 or below, including the default for a missing extra, is ignored.
            if (clockId > 0) {
                // the per-clock counter is passed on and then increased
                int count = ((App) App.getInstance()).getIntCache().get(clockId, 0);
                AlarmHelper.scheduleSnooze(App.getInstance(), clockId, count);
                ((App) App.getInstance()).getIntCache().put(clockId, count + 1);
            }

        }
    }
}
