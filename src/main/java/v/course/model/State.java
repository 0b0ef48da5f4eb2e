/*
 * CalendarCell.stateOf picks one per day: other month first, then SELECT, PASSDATE, WEEKEND, else
 * CURRENT_MONTH.
 */
package v.course.model;

/**
 * What a day cell shows: the selected day, the day the calendar was opened on (PASSDATE), a
 * weekend or other day of the page's month, or a day of the month before or after.
 */
public enum State {
    SELECT, PASSDATE, WEEKEND, CURRENT_MONTH, PAST_MONTH, NEXT_MONTH
}
