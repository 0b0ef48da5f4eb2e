/*
 * Holds one calendar day as three public int fields, built from today's Calendar, from a loose
 * date text, or from given numbers. Month arithmetic turns year and month into one running month
 * count, so crossing a year needs no special case. equals, hashCode and toString all read the same
 * three fields, so two dates that print alike are also equal and hash alike.
 */
package v.course.model;

import java.util.Calendar;

import v.course.Utils;

/**
 * A day; the month counts from 1. toString() gives "year-month-day" without zero padding, the key
 * of the course marks.
 */
public class CalendarDate {
    public int year;
    public int month;
    public int day;

    /**
     * Today.
     */
    public CalendarDate() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January comes back as 0 and is stored as 1.
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day a text such as "2018-9-10" or "2018-09-10 09:30" starts with; today when the text is
     * missing or names no day.
     */
    public CalendarDate(String date) {
        // Runs the no-argument constructor first, so every early return and every rejected text
        // leaves today in the fields.
        this();
        if (date == null) {
            return;
        }
        // Splits on runs of non-digits: "2018-09-10 09:30" gives 2018, 09, 10, 09, 30, and only
        // the first three are read, so "09" parses as 9. A text that starts with a non-digit after
        // trimming yields an empty first part and parseInt throws; fewer than three parts make the
        // index throw; both end in the catch.
        String[] parts = date.trim().split("\\D+");
        try {
            int y = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            int d = Integer.parseInt(parts[2]);
            // The year is taken as is. A month outside 1..12, as in "2018-13-1", or a day of 0 or
            // past Utils.getMonthDays for that month rejects the whole text, and today stays.
            if (m >= 1 && m <= 12 && d >= 1 && d <= Utils.getMonthDays(y, m)) {
                year = y;
                month = m;
                day = d;
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // not a date: today stays
        }
    }

    /**
     * Stores the numbers unchecked; modifyMonth and the calendar views pass values they have
     * already capped or taken from a Calendar.
     */
    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The same day offset months later (earlier when negative); a day the month lacks becomes its
     * last day, so January 31st plus one month is the end of February.
     */
    public CalendarDate modifyMonth(int offset) {
        // Counts months from year 0: 2018-1-31 with offset 1 gives 2018*12+0+1 = 24217, which
        // floorDiv and floorMod split into 2018 and month index 1, February; offset -1 from
        // January 2018 gives 24215, that is 2017 and index 11, December.
        int months = year * 12 + (month - 1) + offset;
        int y = Math.floorDiv(months, 12);
        int m = Math.floorMod(months, 12) + 1;
        return new CalendarDate(y, m, Math.min(day, Utils.getMonthDays(y, m)));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Folds the fields into one number: 2018-9-10 gives (24216+9)*31+10 = 750985. Equal dates
        // always give equal values, as equals requires.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
