/*
 * Immutable year, month and day, stored as given with no range checks. It has no equals of its
 * own, so two Times compare by identity and code compares their fields instead.
 */
package com.jalrefen.uicomponent.calendar;

/**
 * A day. The month counts as the code handing it over says: from 0 in the calendar views, from 1
 * where a caller says so.
 */
public class Time {
    private final int year;
    private final int month;
    private final int day;

    public Time(int year, int month, int day) {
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
}
