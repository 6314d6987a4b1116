/*
 * Checks that a clock row built through BaseRecyclerAdapter shows a clock's settings and forwards
 * its clickable views to the adapter's item listener. An anonymous adapter supplies
 * ClockViewHolder for items and no extra holders. The clicks list collects the clicked view's id
 * together with the item passed along with it. Before the adapter is attached to a RecyclerView,
 * the test sets and then clears a header and records the observer notifications, so the clock ends
 * up at position 0. The list is laid out by idling the main looper, and its first child is
 * inspected.
 */
package com.fentatec.mascotclock.ui.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.lorverio.thirdlibrary.ui.recyclerview.BaseRecyclerAdapter;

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
public class ClockViewHolderTest {

    @Test
    public void clockRowShowsTheClockAndRoutesItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each entry holds the clicked view's id and the first item argument; the loop at the end
        // reads the newest entry after every click.
        List<Object[]> clicks = new ArrayList<>();
        BaseRecyclerAdapter<Clock, ClockViewHolder> adapter = new BaseRecyclerAdapter<Clock, ClockViewHolder>(activity,
                new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int pos, int viewType) {
                    }

                    @Override
                    public void onItemClick(View itemView, int pos, Object... items) {
                        clicks.add(new Object[]{itemView.getId(), items[0]});
                    }
                }) {
            @Override
            public ClockViewHolder createItemViewHolder(View parent) {
                return new ClockViewHolder(R.layout.adapter_my_clock, parent);
            }

            @Override
            public ClockViewHolder createExtraViewHolder(View itemView, View parent, int viewType) {
                return null;
            }
        };
        Clock clock = new Clock();
        // Vibrate wake-up and lazy mode are what the row assertions below expect: the vibrate and
        // lazy icons visible, the ring icon gone.
        clock.setWakeUpType(WakeUpType.VIBRATE);
        clock.setDays("0135");
        clock.setLazyModeEnable(true);
        clock.setEnaleClock(true);
        adapter.setItems(Arrays.asList(clock));
        // a header set and taken away again leaves the clock in the first row
        List<String> notified = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notified.add("inserted " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notified.add("removed " + start);
            }
        });
        // Setting a header reports an insertion at position 0, and setting null removes it with a
        // removal at 0. The observer therefore records exactly "inserted 0" then "removed 0", and
        // the clock's position is unchanged.
        adapter.setHeaderView(new View(activity));
        assertTrue(adapter.hasHeader());
        adapter.setHeaderView(null);
        assertEquals(Arrays.asList("inserted 0", "removed 0"), notified);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout pass so the RecyclerView creates and binds its rows;
        // before that, getChildAt(0) has no row to return.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals(list.getWidth(), row.getWidth()); // inflated against the list: the row keeps its match_parent
        assertTrue(row.findViewById(R.id.tv_time).isSelected());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_vibrate).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_ring).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lazy).getVisibility());
        assertEquals(SwipeLayout.Status.Close, ((SwipeLayout) row.findViewById(R.id.ll_swipe)).getOpenStatus());

        // All three views report their own id and the very same clock instance, so the holder
        // hands the listener the bound item itself.
        for (int id : new int[]{R.id.ll_swipe, R.id.iv_setgame, R.id.ib_del}) {
            row.findViewById(id).performClick();
            assertEquals(id, clicks.get(clicks.size() - 1)[0]);
            assertSame(clock, clicks.get(clicks.size() - 1)[1]);
        }
    }
}
