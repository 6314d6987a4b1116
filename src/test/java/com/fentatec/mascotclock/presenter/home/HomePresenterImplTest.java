/*
 * Checks the order HomePresenterImpl.sortClocks gives the home list: enabled clocks first, then
 * within each group the newer create time first.
 */
package com.fentatec.mascotclock.presenter.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class HomePresenterImplTest {

    /**
     * Only id, create time and enabled vary; the null wake-up type and all other fields are held
     * the same for every clock.
     */
    private static Clock clock(long id, long createTime, boolean enabled) {
        return new Clock(id, null, "", "", false, 0, 7, 0, 50, "g", false, createTime, enabled);
    }

    @Test
    public void enabledClocksComeFirstThenNewerOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomePresenterImpl presenter = new HomePresenterImpl(activity);
        // Trace: enabled 4 (200) and 3 (100) go before disabled 2 (300) and 1 (100), so a newer
        // disabled clock still stays behind an older enabled one.
        List<Clock> clocks = new ArrayList<>(Arrays.asList(clock(1, 100, false), clock(2, 300, false),
                clock(3, 100, true), clock(4, 200, true)));
        // The list is sorted in place, and the ids are read back from that same list.
        presenter.sortClocks(clocks);
        List<Long> ids = new ArrayList<>();
        for (Clock clock : clocks) {
            ids.add(clock.getId());
        }
        assertEquals(Arrays.asList(4L, 3L, 2L, 1L), ids);
    }
}
