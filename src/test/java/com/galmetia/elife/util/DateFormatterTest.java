/*
 * Checks DateFormatter's parse and format helpers: a round trip with explicit patterns, and
 * formatWithDefault falling back to a date-only pattern when given an empty one. Missing input
 * gives null, and text that does not match the pattern throws ParseException.
 */
package com.galmetia.elife.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.ParseException;
import java.util.Date;
import org.junit.Test;

public class DateFormatterTest {

    @Test
    public void formatsAndParsesWithThePattern() throws ParseException {
        Date date = DateFormatter.parse2("2018-03-09 07:05", "yyyy-MM-dd HH:mm");
        assertEquals("2018/03/09", DateFormatter.format2(date, "yyyy/MM/dd"));
        assertEquals("2018-03-09", DateFormatter.formatWithDefault(date, ""));
        assertEquals("07:05", DateFormatter.formatWithDefault(date, "HH:mm"));
    }

    @Test
    public void missingDateOrPatternGivesNull() throws ParseException {
        assertNull(DateFormatter.format2(null, "yyyy"));
        // Here an empty pattern gives null, whereas formatWithDefault falls back to its default
        // pattern for the same input.
        assertNull(DateFormatter.format2(new Date(), ""));
        assertNull(DateFormatter.parse2("2018", null));
        assertNull(DateFormatter.formatWithDefault(null, "yyyy"));
    }

    @Test(expected = ParseException.class)
    public void textNotMatchingThePatternThrows() throws ParseException {
        DateFormatter.parse2("09.03.2018", "yyyy-MM-dd");
    }
}
