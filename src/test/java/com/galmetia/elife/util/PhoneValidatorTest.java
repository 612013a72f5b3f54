/*
 * Checks that isValidPhone accepts only exactly eleven digits with an allowed second digit. It
 * rejects ten or twelve digits, a letter and a leading space.
 */
package com.galmetia.elife.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneValidatorTest {

    @Test
    public void acceptsOnlyElevenDigitMobileNumbers() {
        assertTrue(PhoneValidator.isValidPhone("13812345678"));
        assertTrue(PhoneValidator.isValidPhone("19912345678"));
        // Numbers starting 13 and 19 pass but 12 fails, so the rule checks the second digit as
        // well as the leading 1.
        assertFalse(PhoneValidator.isValidPhone("12812345678"));
        assertFalse(PhoneValidator.isValidPhone("1381234567"));
        assertFalse(PhoneValidator.isValidPhone("138123456789"));
        assertFalse(PhoneValidator.isValidPhone("1381234567a"));
        assertFalse(PhoneValidator.isValidPhone(" 13812345678"));
    }
}
