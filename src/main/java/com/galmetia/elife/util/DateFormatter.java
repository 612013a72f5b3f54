package com.galmetia.elife.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * All patterns use Locale.CHINA. A new SimpleDateFormat is built per call because the class is not
 * thread-safe.
 */
public class DateFormatter {
    private final static Locale locale = Locale.CHINA;

    /**
     * A null date, or a null or empty pattern, returns null instead of throwing.
     */
    public static String format2(Date date, String format) {
        if (date == null) return null;
        if (format == null || format.equals("")) return null;

        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        return formatter.format(date);
    }

    /**
     * Same null rules as format2. Text that does not match the pattern throws ParseException.
     */
    public static Date parse2(String date, String format) throws ParseException {
        if (date == null) return null;
        if (format == null || format.equals("")) return null;
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        return formatter.parse(date);
    }

    /**
     * Only a null date returns null. An empty pattern falls back to yyyy-MM-dd.
     */
    public static String formatWithDefault(Date date, String format) {
        if (date == null) {
            return null;
        }

        if (format == null || format.equals("")) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        return formatter.format(date);
    }

    /** Whether the date falls on today's calendar day (local time). */
    public static boolean isToday(Date date) {
        return daysAgo(date) == 0;
    }

    /** Whether the date falls on yesterday's calendar day (local time). */
    public static boolean isYesterday(Date date) {
        return daysAgo(date) == 1;
    }

    private static long daysAgo(Date date) {
        String day = "yyyyMMdd";
        try {
            Date start = parse2(format2(date, day), day);
            Date today = parse2(format2(new Date(), day), day);
            return Math.round((today.getTime() - start.getTime()) / 86400000.0);
        } catch (ParseException e) {
            return -1;
        }
    }
}
