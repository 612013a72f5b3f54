package com.galmetia.elife.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void unparseableTextGivesTheDefault() {
        assertEquals(2.5, NumberUtils.toDoubleOrDefault(" 2.5 ", -1), 0);
        assertEquals(-1, NumberUtils.toDoubleOrDefault(null, -1), 0);
        assertEquals(-1, NumberUtils.toDoubleOrDefault("", -1), 0);
        // A trailing unit makes the whole text unparseable.
        assertEquals(-1, NumberUtils.toDoubleOrDefault("12元", -1), 0);
    }
}
