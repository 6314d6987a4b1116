/*
 * Runs ClockRepository against the in-memory greenDAO session of InMemoryApp: two inserts, a load
 * of all rows and one by id, an update and a delete, each result handed to a callback. Each
 * repository call only queues its result, so every batch of calls is followed by idling the main
 * looper before the callback lists are read. The final checks detach the cached entities and read
 * the rows straight from the DAO, so they see what was written and not the objects the session
 * holds.
 */
package com.fentatec.mascotclock.dao.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.ClockDao;
import com.fentatec.mascotclock.dao.model.DaoSession;
import com.fentatec.mascotclock.dao.model.WakeUpType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class ClockRepositoryTest {

    /**
     * Only id, days, time, create time and enabled vary; volume is fixed at 70, and the eleventh
     * argument is true exactly when days is non-null, so a null days string makes the other kind
     * of clock.
     */
    static Clock clock(long id, WakeUpType type, String days, int hour, int minute, long createTime, boolean enabled) {
        return new Clock(id, type, days, "remark", true, 2, hour, minute, 70, "game", days != null, createTime, enabled);
    }

    @Test
    public void clocksMakeTheRoundTripThroughGreenDao() {
        ClockRepository repository = ClockRepository.getInstance();
        List<Clock> saved = new ArrayList<>();
        // Id 9 goes in before id 4, yet the load below returns 4 first, so the list's order does
        // not follow insertion.
        repository.insertClock(clock(9, WakeUpType.VIBRATE, "135", 7, 30, 1000L, true), saved::add);
        repository.insertClock(clock(4, WakeUpType.ALL, null, 6, 5, 2000L, false), saved::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, saved.size());

        List<List<Clock>> all = new ArrayList<>();
        repository.loadAllClocks(all::add);
        List<Clock> one = new ArrayList<>();
        repository.loadClockById(9L, one::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4L, (long) all.get(0).get(0).getId());
        assertEquals(9L, (long) all.get(0).get(1).getId());
        Clock loaded = one.get(0);
        assertEquals(WakeUpType.VIBRATE, loaded.getWakeUpType());
        assertEquals("135", loaded.getDays());
        assertEquals(7, loaded.getHour());
        assertEquals(30, loaded.getMinute());
        assertEquals(70, loaded.getVolume());
        assertEquals(1000L, loaded.getCreateTime());

        // setEnaleClock is the entity's own spelling; the update and delete callbacks do nothing
        // because only the stored rows are checked afterwards.
        loaded.setEnaleClock(false);
        repository.updateClock(loaded, c -> { });
        repository.deleteClock(4L, v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // read the rows again, not the entities that the session keeps
        ClockDao dao = ((DaoSession) InMemoryApp.app.getSession()).getClockDao();
        dao.detachAll();
        List<Clock> rows = dao.loadAll();
        assertEquals(1, rows.size());
        assertFalse(rows.get(0).getEnaleClock());
        List<Clock> gone = new ArrayList<>();
        // A load of the deleted id still calls back once, with null, which is why gone holds one
        // null element instead of staying empty.
        repository.loadClockById(4L, gone::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gone.get(0));
    }
}
