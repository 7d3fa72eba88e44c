/*
 * Display formatting for durations and timestamps. Each method stands alone and shares no state,
 * and every call makes its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.fentavex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatTimeDuration(int seconds) {
        // Negative input is shown as 00:00 rather than with minus signs in the fields.
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        // Worked example: 3725 gives hours 1, minutes 3725 % 3600 / 60 = 2 and secs 5, so
        // "01:02:05"; 125 gives "02:05".
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Hours are not capped, so 100 hours prints as "100:00:00".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * One field of a count of seconds: 0 days, 1 hours, 2 minutes, 3 seconds (3725 gives 0, 1, 2, 5).
     */
    public static long formatTimeDuration(long seconds, int field) {
        switch (field) {
            case 0:
                return seconds / 86400;
            case 1:
                return seconds % 86400 / 3600;
            case 2:
                return seconds % 3600 / 60;
            // Any field value other than 0, 1 or 2 falls through to seconds.
            default:
                return seconds % 60;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as its month label "yyyy年MM月"; a time that does not parse is its own label.
     */
    public static String getMonthFromTime(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            return time == null ? "" : time;
        }
    }

    /**
     * A chat time in unix seconds: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatMsgTime(long dateline) {
        Calendar msg = Calendar.getInstance();
        // dateline is in seconds and is scaled to milliseconds; a value already in milliseconds
        // would land far in the future.
        msg.setTimeInMillis(dateline * 1000);
        Calendar now = Calendar.getInstance();
        String pattern;
        // The year is compared first, so the same day of the year in a different year never counts
        // as today.
        if (msg.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (msg.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(msg.getTime());
    }

    /**
     * Current local time, in the same pattern that getMonthFromTime parses.
     */
    public static String getNowDate4Chat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
