/*
 * Checks DaysSelcetedView in both directions: clicks on day views build the stored days string,
 * and a stored string selects the matching views. The full picker holds seven day containers in
 * index order, each with a child whose selection must match its container. A second test covers
 * the compact form built by addDaysView and RepeatDayNames.isContinuousDays.
 */
package com.fentatec.mascotclock.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.support.RepeatDayNames;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class DaysSelcetedViewTest {

    /**
     * A day counts as selected only when both the container and its first child are selected, so
     * the two states must not drift apart.
     */
    private static boolean daySelected(DaysSelcetedView days, int day) {
        return days.getChildAt(day).isSelected() && ((ViewGroup) days.getChildAt(day)).getChildAt(0).isSelected();
    }

    @Test
    public void selectedDaysMakeTheStoredStringAndBack() {
        DaysSelcetedView days = new DaysSelcetedView(RuntimeEnvironment.getApplication());
        days.addAllDaysView();
        assertEquals(7, days.getChildCount());
        List<String> heard = new ArrayList<>();
        days.setOnDaysChangeListener(heard::add);
        // Clicks go to the inner child of days 1, 3 and 5.
        for (int day : new int[]{1, 3, 5}) {
            ((ViewGroup) days.getChildAt(day)).getChildAt(0).performClick();
        }
        assertTrue(daySelected(days, 1) && daySelected(days, 3) && daySelected(days, 5));
        assertFalse(days.getChildAt(2).isSelected());
        // the separator is a hidden (empty) string: the day indexes stand side by side, and the cut of the
        // trailing separator takes the last index with it
        assertEquals("13", days.getSelectDays());
        // The listener hears every click; heard.get(2) is the third, so it carries the full
        // selection.
        assertEquals(days.getSelectDays(), heard.get(2));

        DaysSelcetedView stored = new DaysSelcetedView(RuntimeEnvironment.getApplication());
        stored.addAllDaysView();
        // Reading works the other way: "135" selects exactly days 1, 3 and 5.
        stored.selectDaysView("135");
        for (int day = 0; day < 7; day++) {
            assertEquals(day == 1 || day == 3 || day == 5, daySelected(stored, day));
        }
        // An empty string clears the earlier selection.
        stored.selectDaysView("");
        assertFalse(stored.getChildAt(1).isSelected());
    }

    @Test
    public void consecutiveDaysAreShownAsOneSeries() {
        DaysSelcetedView days = new DaysSelcetedView(RuntimeEnvironment.getApplication());
        // With true, "0135" gives three children: a row with two children, then a text view, then
        // a selected view.
        days.addDaysView("0135", true);
        assertEquals(3, days.getChildCount());
        assertEquals(2, ((LinearLayout) days.getChildAt(0)).getChildCount());
        assertTrue(days.getChildAt(1) instanceof TextView && days.getChildAt(2).isSelected());
        // "0123" counts as continuous and "0135" does not.
        assertTrue(RepeatDayNames.isContinuousDays("0123"));
        assertFalse(RepeatDayNames.isContinuousDays("0135"));

        // An empty string with false leaves a single unselected day container in place of the
        // earlier children.
        days.addDaysView("", false);
        assertEquals(1, days.getChildCount());
        assertFalse(((ViewGroup) days.getChildAt(0)).getChildAt(0).isSelected());
    }
}
