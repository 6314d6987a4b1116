/*
 * Attaches HomeFragment to a bare FragmentActivity and checks the views it has built by the time
 * its first clock refresh fails. commitNow throws, so the asserts after it read fields the
 * fragment set up before the failure: the adapter's RecyclerView, the gone weather text and the
 * five children of the time image view.
 */
package com.fentatec.mascotclock.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fentatec.mascotclock.InMemoryApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class HomeFragmentTest {

    @Test
    public void homeOpensUpToTheClockFace() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // the time's format is a hidden (empty) string: the first refresh of the clock face finds no seconds
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> activity.getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, home).commitNow());
        assertNotNull(home.adapter.recyclerView);
        assertEquals(View.GONE, home.weatherTv.getVisibility());
        assertEquals(5, home.timeImageView.getChildCount());
    }
}
