/*
 * Checks AlarmHelper.computeNextTrigger for one-shot and weekly clocks, and formatCountdown for
 * the remaining time. assertRingsAt compares only the calendar day, hour and minute of a trigger
 * and demands zero seconds and milliseconds. The weekly cases are built relative to today, so they
 * hold on whatever day the tests run.
 */
package com.fentatec.mascotclock.support.helper;

import static org.junit.Assert.assertEquals;

import com.fentatec.mascotclock.InMemoryApp;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class AlarmHelperTest {

    /**
     * Year plus day of year pins the date, so a trigger that rolls into the next month or year is
     * still matched.
     */
    private static void assertRingsAt(Calendar expected, int hour, int minute, long trigger) {
        Calendar actual = Calendar.getInstance();
        actual.setTimeInMillis(trigger);
        assertEquals(expected.get(Calendar.YEAR), actual.get(Calendar.YEAR));
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), actual.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, actual.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, actual.get(Calendar.MINUTE));
        // on the minute, not at the seconds of now or of the clock's creation
        assertEquals(0, actual.get(Calendar.SECOND));
        assertEquals(0, actual.get(Calendar.MILLISECOND));
    }

    /**
     * Calendar.add carries into the next month or year.
     */
    private static Calendar daysFromNow(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal;
    }

    @Test
    public void oneShotClockRingsOnItsDayOrTheNext() {
        // Created at 8:00:45 on the last day of a month, so the day after falls in the next month.
        long created = new GregorianCalendar(2024, Calendar.JANUARY, 31, 8, 0, 45).getTimeInMillis();
        // 9:30 is after the creation time, so the clock rings the same day.
        assertRingsAt(new GregorianCalendar(2024, Calendar.JANUARY, 31), 9, 30,
                AlarmHelper.computeNextTrigger(9, 30, "", created));
        // 7:00 is already past at creation, so the trigger moves to the next day; a null days
        // string is handled like an empty one.
        assertRingsAt(new GregorianCalendar(2024, Calendar.FEBRUARY, 1), 7, 0,
                AlarmHelper.computeNextTrigger(7, 0, null, created));
        // A negative hour gives -1 instead of a time.
        assertEquals(-1, AlarmHelper.computeNextTrigger(-1, 0, "", created));
    }

    @Test
    public void repeatingClockRingsOnItsNextDayThisWeekOrNext() {
        // day indexes: 0 is Sunday; the stored days are joined by a hidden separator, empty at run time
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Tomorrow's index rings tomorrow.
        assertRingsAt(daysFromNow(1), 6, 15, AlarmHelper.computeNextTrigger(6, 15, "" + (today + 1) % 7, 0));
        // Today's index at 00:00, already past, rings a full week later and not today.
        assertRingsAt(daysFromNow(7), 0, 0, AlarmHelper.computeNextTrigger(0, 0, "" + today, 0));
        // Yesterday's index, (today + 6) % 7, lies six days ahead.
        assertRingsAt(daysFromNow(6), 0, 0, AlarmHelper.computeNextTrigger(0, 0, "" + (today + 6) % 7, 0));
        // The two indexes are written in ascending order; the nearer one, four days ahead, is
        // chosen.
        int first = Math.min((today + 4) % 7, (today + 6) % 7);
        int second = Math.max((today + 4) % 7, (today + 6) % 7);
        assertRingsAt(daysFromNow(4), 0, 0, AlarmHelper.computeNextTrigger(0, 0, "" + first + second, 0));
    }

    @Test
    public void countdownNamesDaysHoursAndMinutes() {
        // 26 hours, 3 minutes and 30 seconds ahead: the half minute keeps the result at 3 minutes
        // despite the time the call takes, and the text names 1 day, 2 hours and 3 minutes.
        long trigger = System.currentTimeMillis() + ((24 + 2) * 60 + 3) * 60_000L + 30_000L;
        assertEquals("1天2小时3分钟", AlarmHelper.formatCountdown(trigger));
    }
}
