/*
 * Drives a LoadMoreController through three pages to show when it stops asking for more. Data is
 * set before the list is ever drawn. Each round calls loadMore, advances the main looper 1.5
 * seconds of virtual time, and then supplies the next page. loadData only counts how often the
 * controller asks for data.
 */
package com.lorverio.thirdlibrary.ui.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreControllerTest {

    // data may come before the list's first draw; loading more goes on until a page brings nothing new
    @Test
    public void loadingMoreEndsWithAPageThatBringsNothingNew() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous subclass increment the count.
        final int[] loads = new int[1];
        LoadMoreController<String, Object, LoadMoreViewHolder<String>> controller =
                new LoadMoreController<String, Object, LoadMoreViewHolder<String>>(new RecyclerView(activity)) {
                    @Override
                    protected LoadMoreViewHolder<String> createItemViewHolder(View itemView) {
                        return null;
                    }

                    @Override
                    public void loadData() {
                        loads[0]++;
                    }

                    @Override
                    public void onItemClick(View itemView, int pos, int viewType) {
                    }

                    @Override
                    public void onItemClick(View itemView, int pos, Object... items) {
                    }
                };
        controller.setupAdapter();
        controller.setData(List.of("a"));
        // Trace from ["a"]: the first loadMore asks (count 1) and [a, b] adds b. The second asks
        // (count 2), but [a, b] brings nothing new, so loading ends. The third does not ask, even
        // though [a, b, c] would add c, so the total is 2.
        for (List<String> page : List.of(List.of("a", "b"), List.of("a", "b"), List.of("a", "b", "c"))) {
            controller.loadMore();
            // The 1500 ms of virtual time lets any delayed loading step run before the next page
            // arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            controller.setData(page);
        }
        assertEquals(2, loads[0]);
    }
}
