/*
 * Converts between strings and numbers with fallbacks.
 */
package com.galmetia.elife.util;

import android.content.Context;

public class NumberUtils {
    /**
     * Returns the parsed value, or defaultVal when parsing fails. "2.5" gives 2.5, while "abc" or
     * null gives defaultVal after printing the stack trace.
     */
    public static double toDoubleOrDefault(String val, double defaultVal) {
        double ret = defaultVal;

        try {
            ret = Double.parseDouble(val);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the decimal text of value, so -7 becomes "-7".
     */
    public static String intToString(Context context, int value) {
        String ret = "0";

        try {
            ret = String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
