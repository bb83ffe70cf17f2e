/*
 * Parses time strings in three "yyyy-MM-dd" forms and describes them against today by their
 * distance in calendar days. parse tries the patterns from longest to shortest. daysAgo zeroes the
 * clock fields of both dates so that only the day counts, and isToday, isYesterday and formatTime
 * all build on it. Every call makes a new SimpleDateFormat, so no formatter is shared between
 * calls.
 */
package com.base.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    /**
     * The order matters because SimpleDateFormat.parse reads only a prefix. With "yyyy-MM-dd"
     * first, "2024-01-01 10:05" would parse as midnight and lose its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeUtils() {
    }

    /** The current time in the given pattern. */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static boolean isToday(String time) {
        // An unreadable time gives -1, so this and isYesterday are both false for it.
        return daysAgo(time) == 0;
    }

    public static boolean isYesterday(String time) {
        return daysAgo(time) == 1;
    }

    /** Today's and yesterday's times show as the day word plus "HH:mm", older ones as the date. */
    public static String formatTime(String time, String dayWord) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // daysAgo parses the same string a second time.
        int days = daysAgo(time);
        // Future times give negative days and fall through to the plain date form.
        if (days == 0 || days == 1) {
            return dayWord + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        for (String p : PATTERNS) {
            try {
                // Returns on the first pattern that reads the string and moves to the next only on
                // a ParseException.
                return new SimpleDateFormat(p, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** Whole calendar days between the time and today, or -1 for an unreadable time. */
    private static int daysAgo(String time) {
        Date date = parse(time);
        if (date == null) {
            return -1;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Example: yesterday 23:50 and today 00:10 both fall back to midnight. Their difference is
        // then 86,400,000 ms, which gives 1.
        return (int) ((today.getTimeInMillis() - day.getTimeInMillis()) / (24L * 3600 * 1000));
    }
}
