/*
 * Checks the menu grid of MineFragment, whose six entries route by position. The fragment is
 * committed and the looper idled so the grid lays out its rows. Entry 0 opens
 * GameIntorductActivity, and entries 1, 3 and 4 open WebViewActivity. Entry 5 opens nothing and
 * shows no label. Entry 2 shows a share dialog, which its close view dismisses.
 */
package com.fentatec.mascotclock.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.ui.gamecenter.GameIntorductActivity;
import com.fentatec.mascotclock.ui.webBrowser.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class MineFragmentTest {

    @Test
    public void menuItemsOpenWhatTheyRouteTo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // Idling lets the RecyclerView lay out, so all six rows exist before the position-based
        // lookups and clicks.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_mine);
        assertEquals(6, grid.getChildCount());
        assertEquals(activity.getString(R.string.mine_share),
                ((TextView) grid.getChildAt(2).findViewById(R.id.tv_mine_setting)).getText().toString());
        // The last entry keeps its place in the grid but its label is invisible; clicking it later
        // starts nothing.
        assertEquals(View.INVISIBLE, grid.getChildAt(5).findViewById(R.id.tv_mine_setting).getVisibility());

        grid.getChildAt(0).performClick();
        assertEquals(GameIntorductActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each click's intent is popped before the next click, so every assert sees only its own
        // launch.
        for (int page : new int[]{1, 3, 4}) {
            grid.getChildAt(page).performClick();
            assertEquals(WebViewActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        grid.getChildAt(5).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Share is clicked last so that its dialog is the one getLatestDialog returns.
        grid.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }
}
