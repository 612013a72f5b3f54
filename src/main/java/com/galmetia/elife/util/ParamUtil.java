package com.galmetia.elife.util;

/**
 * Cleans text typed by the user (or handed back by another screen) before it is sent: null becomes
 * "" and every whitespace character is removed. The screens call it under four names.
 */
public class ParamUtil {

    public static String clean(String value) {
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    public static String normalize(String value) {
        return clean(value);
    }

    public static String format(String value) {
        return clean(value);
    }

    public static String formatParam(String value) {
        return clean(value);
    }
}
