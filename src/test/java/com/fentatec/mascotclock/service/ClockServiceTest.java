/*
 * Starts ClockService over three stored clocks and checks what its creation does. A one-shot clock
 * whose time passed yesterday is switched off and announced with one ClockChangedHolder event, a
 * repeating clock gets an alarm, and a disabled clock gets none. Exactly one alarm is expected,
 * and its trigger must match AlarmHelper.computeNextTrigger for the repeating clock within a
 * minute. The Changes subscriber is registered only around the service start.
 */
package com.fentatec.mascotclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.ClockDao;
import com.fentatec.mascotclock.dao.model.DaoSession;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.fentatec.mascotclock.support.holder.ClockChangedHolder;
import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class ClockServiceTest {

    public static class Changes {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onChanged(ClockChangedHolder event) {
            events.add(event);
        }
    }

    @Test
    public void pastOneShotClockIsSwitchedOffAndOthersGetTheirAlarm() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Clock 1 was created yesterday at 8 and rings at 9, so its only ring time has passed.
        yesterday.set(Calendar.HOUR_OF_DAY, 8);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday while the stored days use 0 for
        // Sunday, so the value mod 7 is tomorrow's index: on Saturday 7 % 7 gives 0, Sunday.
        int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
        ClockDao dao = ((DaoSession) InMemoryApp.app.getSession()).getClockDao();
        dao.insert(new Clock(1L, WakeUpType.RING, "", "", false, 0, 9, 0, 50, "g", false,
                yesterday.getTimeInMillis(), true));
        dao.insert(new Clock(2L, WakeUpType.RING, "" + tomorrow, "", false, 0, 6, 30, 50, "g", true, 0, true));
        // Clock 3 is disabled, so it must get neither an alarm nor a change event.
        dao.insert(new Clock(3L, WakeUpType.RING, "", "", false, 0, 23, 59, 50, "g", false, 0, false));
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        InMemoryApp.serveHiddenServiceName(alarmManager);
        Changes changes = new Changes();
        EventBusHelper.register(changes);

        // Only create() is called and no start command is sent, so everything checked below
        // happens during onCreate.
        Robolectric.buildService(ClockService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        EventBusHelper.unregister(changes);

        dao.detachAll();
        assertFalse(dao.load(1L).getEnaleClock());
        assertEquals(1, changes.events.size());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The expected trigger comes from the same helper; the one-minute window covers the time
        // between the service run and this call.
        long expected = AlarmHelper.computeNextTrigger(6, 30, "" + tomorrow, 0);
        assertTrue(Math.abs(alarms.get(0).getTriggerAtMs() - expected) < 60_000L);
    }
}
