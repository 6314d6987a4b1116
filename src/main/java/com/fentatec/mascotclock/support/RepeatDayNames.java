/*
 * Formats a separator-joined string of day indexes as display text, and checks whether those
 * indexes form a run. Each index selects from one of two seven-entry label arrays. One preset key
 * string maps straight to a preset text without parsing.
 */
package com.fentatec.mascotclock.support;

import com.strings.obfuscation.runtime.decoder.StringDecryptor;

/**
 * Turns a list of day indexes into display text.
 */
public class RepeatDayNames {

    public static final String PRESET_DAYS_KEY = StringDecryptor.decrypt("");
    public static final String PRESET_DAYS_TEXT = StringDecryptor.decrypt("");
    public static final String SECOND_PRESET = StringDecryptor.decrypt("");
    public static final String THIRD_PRESET = StringDecryptor.decrypt("");
    public static final String FOURTH_PRESET = StringDecryptor.decrypt("");
    public static final String FIFTH_PRESET = StringDecryptor.decrypt("");

    /**
     * Indexed 0 to 6. An index outside that range makes getDayLabel or formatDays throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] DAY_LABELS = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    public static final String[] ALT_DAY_LABELS = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    public static String getDayLabel(int dayIndex) {
        return DAY_LABELS[dayIndex];
    }

    public static String getAltDayLabel(int dayIndex) {
        return ALT_DAY_LABELS[dayIndex];
    }

    /**
     * The preset key is compared exactly before any splitting. Otherwise each part is parsed with
     * Integer.parseInt, so a non-numeric part throws NumberFormatException. The separator goes
     * only between labels, so indexes 0, 2 and 4 give label 0, separator, label 2, separator,
     * label 4.
     */
    public static String formatDays(String dayIndexes, boolean useAltLabels) {
        String relDayName;
        if (dayIndexes.equals(PRESET_DAYS_KEY)) {
            relDayName = PRESET_DAYS_TEXT;
        } else {
            String[] indexStrs = dayIndexes.split(StringDecryptor.decrypt(""));
            StringBuilder daySb = new StringBuilder();

            boolean isFirst = true;
            for (String dayStr : indexStrs) {
                int dayIndex = Integer.parseInt(dayStr);

                // isFirst suppresses the separator before the first label only.
                if (isFirst) {
                    isFirst = false;
                } else {
                    daySb.append(StringDecryptor.decrypt(""));
                }

                if (useAltLabels) {
                    daySb.append(ALT_DAY_LABELS[dayIndex]);
                } else {
                    daySb.append(DAY_LABELS[dayIndex]);
                }
            }
            relDayName = daySb.toString();
        }
        return  relDayName;
    }

    public static String formatAltDays(String dayIndexes) {
        return formatDays(dayIndexes, true);
    }

    public static String formatDefaultDays(String dayIndexes) {
        return formatDays(dayIndexes, false);
    }

    /**
     * A single part counts as continuous. Otherwise each index must be exactly one more than the
     * previous one, checked from the second part on, and the first index is never compared. For
     * example, 1,2,3 passes, 1,3 fails, and reversed or wrapping runs such as 3,2 or 6,0 fail.
     */
    public static boolean isContinuousDays(String dayIndexes) {
        String[] indexStrs = dayIndexes.split(StringDecryptor.decrypt(""));
        if (indexStrs.length > 1) {
            boolean isDateFirst = true;
            int preDateIndex = -1;
            for (String dayStr : indexStrs) {
                int dayIndex = Integer.parseInt(dayStr);

                if (dayIndex - preDateIndex != 1) {
                    if (!isDateFirst) {
                        return false;
                    }
                }
                isDateFirst = false;
                preDateIndex = dayIndex;
            }
        }
        return true;
    }
}
