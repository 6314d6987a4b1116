/*
 * Computes alarm trigger times from an hour and minute, formats countdowns and clock strings, and
 * arms or cancels exact wake-up broadcasts through AlarmManager. computeNextTrigger and
 * computeTriggerTime both rely on isTimeAlreadyPassed, which compares only hour and minute against
 * a base time or now. setAlarm and cancelAlarm build the same broadcast Intent with alarmID as the
 * request code, so a cancel matches the PendingIntent that a set created. scheduleSnooze passes
 * setAlarm a time a fixed number of minutes ahead. An hour or minute of -1 means no time and
 * yields -1.
 */
package com.fentatec.mascotclock.support.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.strings.crypto.runtime.decode.StringDecryptor;
import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.R;

import java.util.Calendar;

public class AlarmHelper {
    private static final int DAYS_PER_WEEK = 7;
    /**
     * Minutes to wait before each successive snooze, indexed by snoozeCount 0, 1 and 2.
     */
    private static final int[] SNOOZE_DELAYS = {10, 7, 3};

    // Next trigger time for the given hour/minute, either once or on the listed weekdays
    public static long computeNextTrigger(int hour, int minute, String repeatDays,
                                          long baseTime) {
        if (hour == -1 || minute == -1)
            return -1;
        boolean canUseToday = false;
        Calendar cal = Calendar.getInstance();
        // Without repeat days the alarm fires once, at the given time on the base day (or today
        // when baseTime is 0 or less), or on the next day if that time has been reached. E.g. base
        // 10:30 with alarm 09:00 gives tomorrow 09:00; alarm 10:30 at 10:30 also moves to tomorrow
        // because the minute comparison uses >=.
        if (TextUtils.isEmpty(repeatDays)) {
            if (baseTime > 0) {
                cal.setTimeInMillis(baseTime);
            }
            canUseToday = isTimeAlreadyPassed(hour, minute, baseTime) ? true : false;
            // Calendar is lenient by default, so adding one to the last day of a month rolls over
            // into the next month.
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH)
                    + (canUseToday ? 1 : 0));
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }
        // Repeat days are numeric tokens, and each gets +1 so that a 0 lines up with
        // Calendar.SUNDAY (1). This branch ignores baseTime and works from the current time. A
        // non-numeric token makes Integer.parseInt throw NumberFormatException.
        String[] days = repeatDays.split(StringDecryptor.decrypt(""));
        int diffDays = 0;
        int currentDay = cal.get(Calendar.DAY_OF_WEEK);
        // Scans for the first listed day from today onward; today counts only if its alarm time
        // has not been reached. E.g. on Wednesday (4) with days 1 and 5, the tokens give 2 and 6,
        // so 2 is skipped and 6 yields diffDays 2, which is Friday.
        for (int i = 0; i < days.length; i++) {
            int setDay = Integer.parseInt(days[i]) + 1;
            if (currentDay <= setDay
                    && (currentDay != setDay || !isTimeAlreadyPassed(hour, minute, -1))) {
                // Same day with the time still ahead: diffDays stays 0 and the alarm fires later
                // today.
                if (currentDay == setDay
                        && !isTimeAlreadyPassed(hour, minute, -1)) {
                    break;
                }
                if (currentDay < setDay) {
                    diffDays = setDay - currentDay;
                    break;
                }
            } else if (i >= days.length - 1) {
                diffDays = DAYS_PER_WEEK + Integer.parseInt(days[0]) + 1
                        - currentDay;
                break;
            }
        }
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + diffDays);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String formatCountdown(long triggerTime) {
        long interval = triggerTime - Calendar.getInstance().getTimeInMillis();
        // Anything under one minute, including a trigger time already past, returns a fixed string
        // instead of a breakdown.
        if (interval < 60 * 1000) {
            return StringDecryptor.decrypt("");
        } else {
            int day = (int) (interval / (1000 * 60 * 60 * 24));
            int hours = (int) ((interval / (1000 * 60 * 60)) % 24);
            int minutes = (int) ((interval / (1000 * 60)) % 60);
            StringBuffer sb = new StringBuffer();
            if (day > 0) {
                sb.append(App.getContext().getString(R.string.dif_day, day));
            }
            // Hours show whenever days show, even as zero, and minutes show whenever a larger unit
            // shows. E.g. 1 day 5 minutes gives day, 0 hour and 5 minute parts, while 2 hours flat
            // gives hour and 0 minute parts. Seconds are dropped by the integer division.
            if (hours > 0 || (day > 0 && hours == 0)) {
                sb.append(App.getContext().getString(R.string.dif_hour, hours));
            }
            if (minutes > 0 || (minutes == 0 && (hours > 0 | day > 0))) {
                sb.append(App.getContext().getString(R.string.dif_minute, minutes));
            }
            return sb.toString();
        }

    }

    /**
     * Gives the same result as the one-shot branch of computeNextTrigger: the base day (or today),
     * moved forward one day when the time has already been reached.
     */
    private static long computeTriggerTime(int hour, int minute, long baseTime) {
        if (hour == -1 || minute == -1)
            return -1;
        Calendar cal = Calendar.getInstance();
        if (baseTime > 0)
            cal.setTimeInMillis(baseTime);
        boolean advanceOneDay = isTimeAlreadyPassed(hour, minute, baseTime);
        if (advanceOneDay) {
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Compares only the hour and minute of baseTime (or now when baseTime is 0 or less) and
     * ignores the date. Reaching the exact minute counts as passed, and -1 in either field also
     * counts as passed.
     */
    private static boolean isTimeAlreadyPassed(int hour, int minute, long baseTime) {
        if (hour == -1 || minute == -1)
            return true;
        Calendar cal = Calendar.getInstance();
        if (baseTime > 0) {
            cal.setTimeInMillis(baseTime);
        }
        final int currHour = cal.get(Calendar.HOUR_OF_DAY);
        final int currMinute = cal.get(Calendar.MINUTE);
        return (currHour > hour || (currHour == hour && currMinute >= minute));
    }

    public static void scheduleSnooze(Context context, int alarmID, int snoozeCount) {
        // Only counts 0 to 2 schedule anything; a larger count silently stops snoozing, and a
        // negative count would index out of bounds. E.g. count 1 gives now + 7 * 60 * 1000 = now +
        // 420000 ms.
        if (snoozeCount <= 2) {
            Calendar cal = Calendar.getInstance();
            long triggerTime = cal.getTimeInMillis() + SNOOZE_DELAYS[snoozeCount]
                    * 60 * 1000;
            setAlarm(context, alarmID, triggerTime);
        }
    }

    public static void setAlarm(Context context, int alarmID, long time) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), alarmID);
        // alarmID is the request code and FLAG_UPDATE_CURRENT refreshes the extra, so setting the
        // same alarmID again replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(StringDecryptor.decrypt(""));
        // Picks the most exact wake-up call for each API level. From M, setExactAndAllowWhileIdle
        // also fires during Doze. From KitKat, plain set may be batched, so setExact is used.
        // Before KitKat, set is exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        Logger.d(StringDecryptor.decrypt("") + cal.getTime().toString());
    }

    public static void cancelAlarm(Context context, int alarmID) {
        // Must build the same action and request code as setAlarm, otherwise the PendingIntent
        // will not match and the alarm stays armed; extras take no part in that match.
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), alarmID);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(StringDecryptor.decrypt(""));
        am.cancel(pendingIntent);
    }

    public static String formatTime(int hour, int minute, boolean is24Hour) {
        // Only hours above 12 are shifted, so in 12-hour mode 12 stays 12 and 0 stays 0; e.g.
        // 15:05 becomes hour 3 and minute 5.
        if (!is24Hour && hour > 12)
            hour -= 12;
        StringBuilder sb = new StringBuilder();
        // Hours and minutes below 10 each get a prefix before their digits, and a separator goes
        // between the two fields.
        if (hour < 10) {
            sb.append(StringDecryptor.decrypt(""));
        }
        sb.append(hour);
        sb.append(StringDecryptor.decrypt(""));
        if (minute < 10) {
            sb.append(StringDecryptor.decrypt(""));
        }
        sb.append(minute);
        return sb.toString();
    }
}
