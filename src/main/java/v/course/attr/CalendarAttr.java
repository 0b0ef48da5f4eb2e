/*
 * Groups two enums that configure the calendar; the class itself holds no state.
 */
package v.course.attr;

/**
 * The calendar's settings: which day a week starts on, and whether a page shows a month or the
 * selected day's week.
 */
public class CalendarAttr {

    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        WEEK, MONTH
    }
}
