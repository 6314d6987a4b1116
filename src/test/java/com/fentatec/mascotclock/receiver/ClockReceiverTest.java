/*
 * Drives ClockReceiver with alarm intents for two clocks written straight through the DAO. For the
 * one-shot clock 5 the receiver switches the clock off and starts only the game activity; for the
 * repeating clock 6 it keeps the clock on, starts ClockService with the clock and starts the game
 * as well. The main looper is idled after each broadcast so the database work has landed before
 * the rows are read.
 */
package com.fentatec.mascotclock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.ClockDao;
import com.fentatec.mascotclock.dao.model.DaoSession;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.service.ClockService;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class ClockReceiverTest {

    /**
     * The broadcast the receiver expects: its action with the clock id as an int extra.
     */
    private static Intent alarm(int clockId) {
        return new Intent(ClockReceiver.ACTION_ALARM).putExtra(ClockReceiver.EXTRA_CLOCK_ID, clockId);
    }

    @Test
    public void oneShotClockIsSwitchedOffAndRepeatingOneGoesBackToTheService() {
        ClockDao dao = ((DaoSession) InMemoryApp.app.getSession()).getClockDao();
        // Clock 5 has no days and is the one-shot case; clock 6 has days "12" and is the repeating
        // case.
        dao.insert(new Clock(5L, WakeUpType.RING, "", "", false, 0, 7, 0, 50, "g", false, 0, true));
        dao.insert(new Clock(6L, WakeUpType.ALL, "12", "", true, 0, 7, 0, 50, "g", true, 0, true));
        ShadowApplication app = shadowOf(InMemoryApp.app);

        new ClockReceiver().onReceive(InMemoryApp.app, alarm(5));
        shadowOf(Looper.getMainLooper()).idle();
        // Detach so load reads the row and not the entity cached before the receiver's update.
        dao.detachAll();
        assertFalse(dao.load(5L).getEnaleClock());
        assertNull(app.getNextStartedService());
        Intent game = app.getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
        // context, not from an activity.
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        new ClockReceiver().onReceive(InMemoryApp.app, alarm(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dao.load(6L).getEnaleClock());
        // No service was started for clock 5, so the service intent queued now belongs to clock 6.
        Intent service = app.getNextStartedService();
        assertEquals(ClockService.class.getName(), service.getComponent().getClassName());
        // the extra's name is a hidden string: empty at run time
        assertEquals(6L, (long) ((Clock) service.getSerializableExtra("")).getId());
        assertEquals(AppActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
