/*
 * Static helpers that convert between epoch milliseconds, Date objects, formatted date strings and
 * second counts, plus relative "time ago" text. Each parse or format builds a new SimpleDateFormat
 * per call and catches the failure, falling back to "", 0, -1, false or the input unchanged.
 * Several methods are thin wrappers: reformatDate and reformatDateTime pass fixed patterns to
 * convertDateFormat, elapsedSeconds(String, String) parses and then calls elapsedSeconds(Date),
 * and isToday parses and then calls isSameDay. The three static unit strings are shared state,
 * read only by formatElapsed.
 */
package com.lorverio.thirdlibrary.support.util;

import android.text.TextUtils;

import com.lorverio.thirdlibrary.R;
import com.lorverio.thirdlibrary.BaseApp;
import com.stringguard.runtime.codec.core.StringDecryptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 时间方面的工具类
 */
public class DateUtils {
    /**
     * Unit suffixes that formatElapsed appends after each number; they are set once when the class
     * loads.
     */
    static String minuteUnit = StringDecryptor.decrypt("");
    static String hourUnit = StringDecryptor.decrypt("");
    static String dayUnit = StringDecryptor.decrypt("");

    /**
     * A pattern that SimpleDateFormat rejects throws IllegalArgumentException, which is caught, so
     * the caller gets "" instead of an exception.
     */
    public static String formatDate(long date, String pattern) {
        String dateStr = "";
        SimpleDateFormat f;
        try {
            f = new SimpleDateFormat(pattern);
            dateStr = f.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * 解析时分秒格式的时长,返回秒数
     */
    public static int parseDuration(String duration) {
        int time = 0;
        // Input that does not match the pattern is never split, so the method returns 0 for it.
        if (Pattern.matches(StringDecryptor.decrypt(""), duration)) {
            try {
                String[] tmp = duration.split(StringDecryptor.decrypt(""));
                // Expects at least three numeric parts, read as hours, minutes and seconds; for
                // example 1, 2 and 3 give 3600 + 120 + 3 = 3723. A NumberFormatException leaves
                // the result at 0.
                time = Integer.parseInt(tmp[0]) * 60 * 60 + Integer.parseInt(tmp[1]) * 60 + Integer.parseInt(tmp[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * 将秒数格式化为时分秒的样式,各部分不足两位时补位
     */
    public static String formatDuration(int duration) {
        StringBuffer buffer = new StringBuffer();

        // Traced with 3723: hour = 1, min = 62 % 60 = 2, second = 3, and each part gets padding
        // when it is below 10. Hours are not wrapped at 24, so 90000 seconds gives an hour part of
        // 25.
        int hour = duration / 60 / 60;
        if (hour < 10) {
            buffer.append(StringDecryptor.decrypt(""));
        }
        buffer.append(hour);
        buffer.append(StringDecryptor.decrypt(""));
        int min = (duration / 60) % 60;
        if (min < 10) {
            buffer.append(StringDecryptor.decrypt(""));
        }
        buffer.append(min);
        buffer.append(StringDecryptor.decrypt(""));
        int second = duration % 60;
        if (second < 10) {
            buffer.append(StringDecryptor.decrypt(""));
        }
        buffer.append(second);
        return buffer.toString();
    }

    /**
     * 简单的日期格式化,将日期从一种格式转换为另一种格式<br>
     * 当时间错误时会返回""
     */
    public static String convertDateFormat(String dateString, String fFormate, String sFormate) {
        // Stays "" when either pattern is invalid or dateString does not parse, as the method's
        // own comment says.
        String result = "";
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(fFormate);
            SimpleDateFormat sdf2 = new SimpleDateFormat(sFormate);
            Date date = sdf1.parse(dateString);
            result = sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按固定格式转换日期
     */
    public static String reformatDate(String date) {
        // Both the source and target patterns are fixed, so the input must match the first one or
        // the result is "".
        return DateUtils.convertDateFormat(date, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 按固定格式转换日期时间
     */
    public static String reformatDateTime(String date) {
        return DateUtils.convertDateFormat(date, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 获取给定时间与当前时间相差的秒数(绝对值),时间为null时返回-1
     */
    public static long elapsedSeconds(Date date) {
        if (date == null) {
            return -1;
        } else {
            Date curDate = new Date();
            // The absolute value makes past and future dates both positive. Integer division
            // truncates, so a gap of 2500 ms gives 2.
            return Math.abs(curDate.getTime() - date.getTime()) / 1000;
        }
    }

    /**
     * 计算某个时间和当前时间的时间差
     */
    public static long elapsedSeconds(String date, String format) {
        // Null or empty input returns -1. A parse failure also returns -1, because result keeps
        // its initial value.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(format)) {
            return -1;
        } else {
            long result = -1;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                result = DateUtils.elapsedSeconds(sdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 将秒数格式化为天、小时、分钟的文本,高位为0时省略
     */
    public static String formatElapsed(int seconds) {
        // Traced with 90061: days = 1, 90061 % 86400 = 3661 gives hours = 1, and 3661 % 3600 / 60
        // gives mins = 1. Leftover seconds are dropped. Only leading zero fields are left out, so
        // 86400 still prints a 0 for hours and a 0 for minutes after the day count.
        int mins = seconds % 3600 / 60;// 去掉时
        int hours = seconds % 86400 / 3600;// 去掉天的秒数后，计算小时
        int days = seconds / 86400;
        if (minuteUnit == null) {
        }
        if (days != 0) {
            return SpanTextUtil.concatObjects(days, dayUnit, hours, hourUnit, mins, minuteUnit).toString();
        } else if (hours != 0) {
            return SpanTextUtil.concatObjects(hours, hourUnit, mins, minuteUnit).toString();
        } else {
            return SpanTextUtil.concatObjects(mins, minuteUnit).toString();
        }
    }

    /**
     * 格式话输出时间距离当前时间的字符串
     */
    public static String timeAgo(String pubdate) {
        // The minute unit is the default, so empty input, unparseable input and gaps under one
        // minute all produce "1" plus the minute unit.
        String interval = BaseApp.instance.getString(R.string.time_min);

        if (TextUtils.isEmpty(pubdate)) {
            return 1 + interval;
        }

        SimpleDateFormat df = new SimpleDateFormat(StringDecryptor.decrypt(""));
        long time = 0;
        try {
            time = df.parse(pubdate).getTime();

            long now = System.currentTimeMillis();
            // A date in the future makes seconds negative. All three fields then come out zero or
            // negative, and the code falls into the "1 minute" result.
            long seconds = (now - time) / 1000;
            long mins = seconds % 3600 / 60;// 去掉时
            long hours = seconds % 86400 / 3600;// 去掉天的秒数后，计算小时
            long days = seconds / 86400;


            // Only the largest unit is shown. For example, 7384 s gives days = 0 and hours = 2, so
            // the result is "2" plus the hour unit. Any gap of one day or more shows only whole
            // days.
            if (days >= 1) {
                interval = BaseApp.instance.getString(R.string.time_day);
                return days + interval;
            } else if (hours >= 1 && hours < 24) {
                interval = BaseApp.instance.getString(R.string.time_hour);
                return hours + interval;
            } else if (mins >= 1 && mins < 60) {
                interval = BaseApp.instance.getString(R.string.time_min);
                return mins + interval;
            } else if (mins <= 0) {
                return 1 + interval;
            } else {
                return 1 + interval;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 1 + interval;

    }

    /**
     * 跨年时显示完整日期,否则只显示月日;解析失败时原样返回
     */
    private static String normalizeDate(String strDate) {
        // Any exception, such as a missing time part after the space, leaves newDate as the
        // original string.
        String newDate = strDate;
        try {
            String datetime[] = strDate.split(" ");

            String date[] = datetime[0].split(StringDecryptor.decrypt(""));
            String time[] = datetime[1].split(StringDecryptor.decrypt(""));
            int now = new Date().getYear();
            // When the computed year difference is positive, the result keeps the full date part
            // and time parts 0 and 2. Otherwise it builds the month and day with time parts 0 and
            // 1.
            if (now - Integer.parseInt(date[0]) > 0) {
                newDate = datetime[0] + " " + time[0] + StringDecryptor.decrypt("") + time[2];
            } else {
                newDate = date[1] + StringDecryptor.decrypt("") + date[2] + " " + time[0] + StringDecryptor.decrypt("") + time[1];
            }
        } catch (Exception e) {

        }

        return newDate;
    }

    /**
     * 判断是否为今天
     */
    public static boolean isToday(String day) {
        boolean isToday = false;
        if (day != null) {
            // The pattern is fixed. A null string or one that fails to parse leaves the result
            // false.
            SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
            try {
                Date date = format.parse(day);
                isToday = DateUtils.isSameDay(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return isToday;
    }

    /**
     * 是否为相同的天
     */
    public static boolean isSameDay(Date date) {
        // Compares year, month and day-of-month against the current moment, using the default
        // Calendar and time zone. All three must match.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);

        Calendar cal2 = Calendar.getInstance();

        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
                (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

}
