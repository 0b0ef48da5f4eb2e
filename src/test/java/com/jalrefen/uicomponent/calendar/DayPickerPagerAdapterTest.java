/*
 * Checks that DayPickerPagerAdapter maps positions to months in a straight line across year ends.
 * One position before January 2024 gives December 2023 (month 11, zero-based), and twelve
 * positions after it give January 2025.
 */
package com.jalrefen.uicomponent.calendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The schedule's day picker pages months counted from 0, across year ends.
 */
public class DayPickerPagerAdapterTest {

    @Test
    public void theMonthBeforeJanuaryIsLastYearsDecember() {
        int january = DayPickerPagerAdapter.getPosition(new Time(2024, 0, 15));
        Time before = DayPickerPagerAdapter.getMonth(january - 1);
        assertEquals(2023, before.getYear());
        assertEquals(11, before.getMonth());
        Time after = DayPickerPagerAdapter.getMonth(january + 12);
        assertEquals(2025, after.getYear());
        assertEquals(0, after.getMonth());
    }
}
