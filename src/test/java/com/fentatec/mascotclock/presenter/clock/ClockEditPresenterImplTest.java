/*
 * Checks that ClockEditPresenterImpl saves clocks and posts an event on the Otto bus after each
 * add or update. A ClockList subscriber records the posts while it is registered, and the counts
 * before and after unregistering show that only registered listeners hear saves. Results come back
 * on the main looper, so it is idled before each group of assertions.
 */
package com.fentatec.mascotclock.presenter.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.support.holder.AddClockEvent;
import com.fentatec.mascotclock.support.holder.EmptyHolderA;
import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class ClockEditPresenterImplTest {

    public static class ClockList {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onClocksChanged(AddClockEvent event) {
            events.add(event);
        }
    }

    @Test
    public void savedClocksAreStoredAndAnnouncedOnTheBus() {
        ClockEditPresenterImpl presenter = new ClockEditPresenterImpl(InMemoryApp.app, false);
        ClockList list = new ClockList();
        EventBusHelper.register(list);
        Clock clock = new Clock(3L, WakeUpType.RING, "", "wake", false, 0, 7, 45, 80, "g", false, 0, true);
        presenter.addClock(clock);
        clock.setMinute(50);
        presenter.updateClock(clock);
        shadowOf(Looper.getMainLooper()).idle();
        // Two events, one for the add and one for the update, and the first of them is an
        // EmptyHolderA.
        assertEquals(2, list.events.size());
        assertEquals(EmptyHolderA.class, list.events.get(0).getClass());

        List<Clock> loaded = new ArrayList<>();
        presenter.loadClock(3, loaded::add);
        EventBusHelper.unregister(list);
        presenter.updateClock(clock);
        shadowOf(Looper.getMainLooper()).idle();
        // The remark "wake" survives the reload, and the update made after unregistering adds no
        // event, so the count stays at two.
        assertEquals("wake", loaded.get(0).getRemarks());
        assertEquals(2, list.events.size());
    }
}
