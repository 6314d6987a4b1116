/*
 * Checks GuideOverlay on a plain activity whose only content is a text view used as the anchor.
 * The overlay reports the anchor's position to a callback, the callback places the tip layout at
 * that height, and the overlay shows in a dialog. Tapping the tip dismisses the dialog and runs
 * the click listener once.
 */
package com.fentatec.mascotclock.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class GuideOverlayTest {

    @Test
    public void tipCoversTheAnchorAndGoesOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(activity);
        anchor.setText("anchor");
        activity.setContentView(anchor);
        List<int[]> positions = new ArrayList<>();
        List<Boolean> taps = new ArrayList<>();
        // A one-element array lets the callback reach the overlay it is passed to, which is not
        // assigned until the constructor returns.
        GuideOverlay[] tip = new GuideOverlay[1];
        tip[0] = new GuideOverlay(activity, anchor, (x, y) -> {
            positions.add(new int[]{x, y});
            tip[0].addViewAt(R.layout.tip_clock_list_add, 0, y);
        });
        tip[0].setClickListener(v -> taps.add(true));
        // Idling the main looper runs the overlay's posted work, which calls the position callback
        // and shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, positions.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup layout = (ViewGroup) tip[0].getLayout();
        assertEquals(2, layout.getChildCount()); // the anchor's snapshot and the tip
        // Child 1 is the tip added in the callback; its click both closes the dialog and reaches
        // the listener.
        layout.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, taps.size());
    }
}
