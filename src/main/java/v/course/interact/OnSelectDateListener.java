/*
 * Receives a chosen day, or a tap on a day from a neighbouring month.
 */
package v.course.interact;

import v.course.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    /**
     * A day of the previous (-1) or next (1) month was tapped; its month should be shown.
     */
    void onSelectOtherMonth(int offset);
}
