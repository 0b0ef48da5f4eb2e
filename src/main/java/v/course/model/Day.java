/*
 * Pairs a date with the State it shows on one calendar page; CalendarCell builds these and passes
 * them to the renderer, and to the adapter on a tap.
 */
package v.course.model;

/**
 * One cell of a calendar page.
 */
public class Day {
    private final CalendarDate date;
    private final State state;

    public Day(CalendarDate date, State state) {
        this.date = date;
        this.state = state;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }
}
