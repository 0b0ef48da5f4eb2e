/*
 * Checks CalendarDate month paging, which keeps the day number or clamps it to the target month's
 * last day. It also checks the Utils arithmetic that places days in week rows for a Monday-first
 * or Sunday-first layout, and the parsing of schedule times into dates.
 */
package v.course;

import org.junit.Test;

import v.course.attr.CalendarAttr;
import v.course.model.CalendarDate;

import static org.junit.Assert.assertEquals;

/**
 * The course calendar pages by month, keeps the selected day's number across months, lays days out
 * in week rows from Monday, and keys its course marks by the day's text.
 */
public class CalendarArithmeticTest {

    @Test
    public void pagingKeepsTheDayOrTakesTheMonthsLast() {
        // Paging from 31 January clamps to the month's last day: 29 February in leap 2024, 28 in
        // 2023.
        assertEquals(new CalendarDate(2024, 2, 29), new CalendarDate(2024, 1, 31).modifyMonth(1));
        assertEquals(new CalendarDate(2023, 2, 28), new CalendarDate(2023, 1, 31).modifyMonth(1));
        // Going back one month from January rolls the year back too.
        assertEquals(new CalendarDate(2023, 12, 15), new CalendarDate(2024, 1, 15).modifyMonth(-1));
        // 14 months forward from November 2023 carry a whole year and reach January 2025, where
        // day 30 fits unchanged.
        assertEquals(new CalendarDate(2025, 1, 30), new CalendarDate(2023, 11, 30).modifyMonth(14));
    }

    @Test
    public void daysFallIntoWeekRowsFromTheFirstDaysColumn() {
        // 1 May 2024 was a Wednesday.
        assertEquals(2, Utils.getFirstDayColumn(2024, 5, CalendarAttr.WeekArrayType.Monday));
        // With Sunday first, Wednesday sits one column further right than with Monday first.
        assertEquals(3, Utils.getFirstDayColumn(2024, 5, CalendarAttr.WeekArrayType.Sunday));
        // 5 May is a Sunday, so with Monday first it still ends row 0; Monday 6 May opens row 1.
        assertEquals(0, Utils.getRowIndex(new CalendarDate(2024, 5, 5), CalendarAttr.WeekArrayType.Monday));
        assertEquals(1, Utils.getRowIndex(new CalendarDate(2024, 5, 6), CalendarAttr.WeekArrayType.Monday));
        assertEquals(4, Utils.getRowIndex(new CalendarDate(2024, 5, 31), CalendarAttr.WeekArrayType.Monday));
        // 2000 is a leap year as a multiple of 400; 2100 is not, being a multiple of 100 only.
        assertEquals(29, Utils.getMonthDays(2000, 2));
        assertEquals(28, Utils.getMonthDays(2100, 2));
    }

    @Test
    public void aScheduleTimeOpensOnItsDayAndNamesItsMarks() {
        // The time after the date is dropped.
        CalendarDate date = new CalendarDate("2018-09-10 09:30");
        assertEquals(new CalendarDate(2018, 9, 10), date);
        // toString writes month and day without leading zeros.
        assertEquals("2018-9-10", date.toString());
        assertEquals(new CalendarDate(), new CalendarDate((String) null));
        // A null or invalid text (month 13) gives the same date as the no-argument constructor.
        assertEquals(new CalendarDate(), new CalendarDate("2018-13-01"));
    }
}
