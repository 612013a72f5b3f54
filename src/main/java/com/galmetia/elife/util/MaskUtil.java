package com.galmetia.elife.util;

/**
 * Phone and card numbers as shown to the user.
 */
public class MaskUtil {

    /** The number without the spaces and dashes it may be typed or shown with. */
    public static String unmask(String value) {
        return value == null ? "" : value.replaceAll("[\\s-]", "");
    }

    /** Every character but the first keepHead and the last keepTail shown as '*'. */
    public static String mask(String value, int keepHead, int keepTail) {
        if (value == null || value.length() <= keepHead + keepTail) {
            return value;
        }
        StringBuilder masked = new StringBuilder(value.substring(0, keepHead));
        for (int i = keepHead; i < value.length() - keepTail; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - keepTail)).toString();
    }
}
