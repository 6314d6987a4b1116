/*
 * Runs the game activity on an in-memory app and checks the floating button it adds to the window
 * manager. The first test fires ClockReceiver for a stored clock, builds the activity from the
 * intent it started, clicks snooze and hands that broadcast to LazeClickReceiver. It then checks
 * the scheduled alarm and the cached count, and that destroying the activity removes the button.
 * The second test shows the button's modes follow the start method used. Every test calls
 * serveHiddenServiceName with the window service before the activity is created.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.ClockDao;
import com.fentatec.mascotclock.dao.model.DaoSession;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.receiver.ClockReceiver;
import com.fentatec.mascotclock.receiver.LazeClickReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class AppActivityTest {

    /** The host answers the hidden (empty) service name with the window service, so that the button shows. */
    private static List<View> floatingViews() {
        // Reads the views added to the shadowed window manager, which is where the activity's
        // floating button lands.
        return ((ShadowWindowManagerImpl) Shadow.extract(InMemoryApp.app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void alarmOpensTheGameWhoseButtonSnoozesThatClock() {
        InMemoryApp.serveHiddenServiceName(InMemoryApp.app.getSystemService(Context.WINDOW_SERVICE));
        ClockDao dao = ((DaoSession) InMemoryApp.app.getSession()).getClockDao();
        // Clock id 6 matches the EXTRA_CLOCK_ID sent below and the int cache key checked after the
        // snooze.
        dao.insert(new Clock(6L, WakeUpType.ALL, "12", "", true, 0, 7, 0, 50, "g", true, 0, true));
        new ClockReceiver().onReceive(InMemoryApp.app, new Intent(ClockReceiver.ACTION_ALARM)
                .putExtra(ClockReceiver.EXTRA_CLOCK_ID, 6));
        // Idling the main looper runs work posted there before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class,
                shadowOf(InMemoryApp.app).getNextStartedActivity()).create();

        View button = floatingViews().get(0);
        // A launch from the alarm hides the quit mode.
        assertEquals(View.INVISIBLE, button.findViewById(R.id.mode_quit).getVisibility());
        button.findViewById(R.id.mode_lazy).performClick();
        List<Intent> broadcasts = shadowOf(InMemoryApp.app).getBroadcastIntents();
        // The snooze intent is the last broadcast sent, the one the click produced.
        Intent snooze = broadcasts.get(broadcasts.size() - 1);

        // the snooze's action and extra are hidden (empty) strings, so the receiver is handed the intent here
        AlarmManager alarmManager = (AlarmManager) InMemoryApp.app.getSystemService(Context.ALARM_SERVICE);
        InMemoryApp.serveHiddenServiceName(alarmManager);
        new LazeClickReceiver().onReceive(InMemoryApp.app, snooze);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The new alarm fires more than nine minutes, 540000 ms, from now.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 9 * 60_000L);
        // After one snooze the cache holds 1 for clock 6.
        assertEquals(1, ((App) App.getInstance()).getIntCache().get(6));

        game.destroy();
        assertTrue(floatingViews().isEmpty());
    }

    @Test
    public void buttonModeFollowsWhatOpenedTheGame() {
        InMemoryApp.serveHiddenServiceName(InMemoryApp.app.getSystemService(Context.WINDOW_SERVICE));
        AppActivity.startAppActivity(InMemoryApp.app, "g");
        Robolectric.buildActivity(AppActivity.class, shadowOf(InMemoryApp.app).getNextStartedActivity()).create();
        View tried = floatingViews().get(0);
        // Opening by startAppActivity with only a name shows quit and hides lazy, the reverse of
        // an alarm launch.
        assertEquals(View.VISIBLE, tried.findViewById(R.id.mode_quit).getVisibility());
        assertEquals(View.INVISIBLE, tried.findViewById(R.id.mode_lazy).getVisibility());

        Clock noSnooze = new Clock(5L, WakeUpType.RING, "", "", false, 0, 7, 0, 50, "g", false, 0, true);
        AppActivity.startAppActivityNewTask(InMemoryApp.app, noSnooze, 0);
        Robolectric.buildActivity(AppActivity.class, shadowOf(InMemoryApp.app).getNextStartedActivity()).create();
        // The clock with snooze off gives a second button that is GONE; it is at index 1 because
        // the first button started in this test is still attached.
        assertEquals(View.GONE, floatingViews().get(1).getVisibility());
    }
}
