/*
 * Read-only pair of int values, count and day, with no setters.
 */
package com.quanozo.business.bean;

public class Schedule {
    private int count;
    private int day;

    public int getCount() {
        return count;
    }

    public int getDay() {
        return day;
    }
}
