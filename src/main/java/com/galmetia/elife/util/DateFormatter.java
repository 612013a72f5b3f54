/*
 * Formats and parses dates with SimpleDateFormat in the Chinese locale and the default time zone,
 * and compares a date with today by calendar day. A new formatter is built on every call, so no
 * formatter instance is shared between threads. isToday and isYesterday both rely on
 * daysBeforeToday.
 */
package com.galmetia.elife.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    private final static Locale locale = Locale.CHINA;

    public static String format2(Date date, String format) {
        // A null date, or a null or empty pattern, returns null instead of throwing.
        if (date == null) return null;
        if (format == null || format.equals("")) return null;

        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        return formatter.format(date);
    }

    public static Date parse2(String date, String format) throws ParseException {
        if (date == null) return null;
        if (format == null || format.equals("")) return null;
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        return formatter.parse(date);
    }

    public static String formatWithDefault(Date date, String format) {
        if (date == null) {
            return null;
        }

        // A null or empty pattern falls back to yyyy-MM-dd.
        if (format == null || format.equals("")) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, locale);

        return formatter.format(date);
    }

    /**
     * Whether the date falls on the current local day.
     */
    public static boolean isToday(Date date) {
        return daysBeforeToday(date) == 0;
    }

    /**
     * Whether the date falls on the local day before today.
     */
    public static boolean isYesterday(Date date) {
        return daysBeforeToday(date) == 1;
    }

    /**
     * Round-trips both dates through yyyyMMdd to drop the time of day, then rounds the millisecond
     * gap divided by one day. Rounding means 23- or 25-hour days still count as 1. Yesterday 23:59
     * against today 00:01 gives 1, and future dates give negative values. A parse failure gives
     * -1, which neither isToday nor isYesterday accepts.
     */
    private static long daysBeforeToday(Date date) {
        String pattern = "yyyyMMdd";
        try {
            long day = parse2(format2(date, pattern), pattern).getTime();
            long today = parse2(format2(new Date(), pattern), pattern).getTime();
            return Math.round((today - day) / 86400000d);
        } catch (ParseException e) {
            return -1;
        }
    }
}
