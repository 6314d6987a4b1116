/*
 * Checks the snooze chain of LazeClickReceiver: each click on clock 8 schedules the next alarm
 * after ten, then seven, then three minutes, and a fourth click schedules nothing. The click count
 * is kept in the app's int cache under the clock id and ends at 4.
 */
package com.fentatec.mascotclock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.InMemoryApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class LazeClickReceiverTest {

    @Test
    public void snoozeWaitsTenSevenThreeMinutesThenEnds() {
        AlarmManager alarmManager = (AlarmManager) InMemoryApp.app.getSystemService(Context.ALARM_SERVICE);
        InMemoryApp.serveHiddenServiceName(alarmManager);
        // getNextScheduledAlarm removes the alarm it returns, so each check sees only the alarm
        // set by its own click.
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        Intent click = new Intent(LazeClickReceiver.ACTION_CLICK).putExtra(LazeClickReceiver.EXTRA_CLOCK_ID, 8);

        for (int minutes : new int[]{10, 7, 3}) {
            // now is read before onReceive, so the delay can only be a little over the wait; the
            // one-second margin covers the time the call takes.
            long now = System.currentTimeMillis();
            new LazeClickReceiver().onReceive(InMemoryApp.app, click);
            long delay = alarms.getNextScheduledAlarm().getTriggerAtMs() - now;
            assertTrue(delay >= minutes * 60_000L && delay < minutes * 60_000L + 1000L);
        }
        // Fourth click: no alarm follows the three-minute one.
        new LazeClickReceiver().onReceive(InMemoryApp.app, click);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(4, ((App) App.getInstance()).getIntCache().get(8));
    }
}
