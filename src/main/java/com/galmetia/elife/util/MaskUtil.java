package com.galmetia.elife.util;

/**
 * Phone and card numbers as shown to the user.
 */
public class MaskUtil {

    /** The number without the spaces and dashes it may be typed or shown with. */
    public static String unmask(String value) {
        return value == null ? "" : value.replaceAll("[\\s-]", "");
    }
}
