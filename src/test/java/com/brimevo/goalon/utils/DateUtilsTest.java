package com.brimevo.goalon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void februaryHasTheDaysOfItsYear() {
        // The month is 1-based, as the birthday picker gives it.
        assertEquals(29, DateUtils.getDayOfMonth(2024, 2));
        assertEquals(28, DateUtils.getDayOfMonth(2023, 2));
    }
}
