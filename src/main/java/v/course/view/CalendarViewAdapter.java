/*
 * Feeds a MonthPager with month pages, recycling three CalendarCell views by position modulo
 * three. It owns the state the cells read when they rebuild: the opening month, the pass date, the
 * selected date and the month/week mode. A change of selection, whether from paging
 * (onPageSelected) or from a tapped day (onDayClicked), goes through select(), which re-runs
 * show() on every cell already placed so their day numbers and SELECT marks follow. A mode change
 * only invalidates the cells and notifies the OnCalendarTypeChanged listener.
 */
package v.course.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import v.course.MonthPager;
import v.course.Utils;
import v.course.attr.CalendarAttr;
import v.course.interact.IDayRenderer;
import v.course.interact.OnSelectDateListener;
import v.course.model.CalendarDate;
import v.course.model.Day;
import v.course.model.State;

/**
 * Month pages for a MonthPager: the month of the date it was opened on at
 * MonthPager.CURRENT_DAY_INDEX, one month further per position. Three CalendarCells take turns as
 * the pages. A page shows the selected day's number in its own month; paging there selects it.
 */
public class CalendarViewAdapter extends PagerAdapter {
    /**
     * Holds exactly three cells, filled in the constructor; instantiateItem takes position % 3, so
     * neighbouring positions always get different cells.
     */
    private final ArrayList<CalendarCell> pagers = new ArrayList<>();
    private final OnSelectDateListener onSelectDateListener;
    /**
     * Together with MonthPager.CURRENT_DAY_INDEX, this fixes which month every position shows.
     */
    private final CalendarDate seedDate;
    /**
     * The date the calendar was opened on, null for today.
     */
    private final CalendarDate passDate;
    /**
     * The cells read this through getSelectedDate, and dateAt uses it for every page's day number;
     * only select() changes it.
     */
    private CalendarDate selectedDate;
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private OnCalendarTypeChanged onCalendarTypeChanged;

    /**
     * @param date the day to open on, e.g. "2018-9-10"; null for today
     */
    public CalendarViewAdapter(Context context, String date, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.onSelectDateListener = onSelectDateListener;
        seedDate = new CalendarDate(date);
        // Any given text sets the pass date, even one that names no day; in that case both the
        // seed date and the pass date are today.
        passDate = date == null ? null : seedDate;
        selectedDate = seedDate;
        for (int i = 0; i < 3; i++) {
            // Each cell gets the result of its own copy() call instead of the shared renderer.
            pagers.add(new CalendarCell(context, this, weekArrayType, dayRenderer.copy()));
        }
    }

    public ArrayList<CalendarCell> getPagers() {
        return pagers;
    }

    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
        onCalendarTypeChanged = listener;
    }

    public void switchToMonth() {
        switchTo(CalendarAttr.CalendarType.MONTH);
    }

    /**
     * Pages show only the week row of their seed date, which for the shown page is rowIndex.
     */
    public void switchToWeek(int rowIndex) {
        switchTo(CalendarAttr.CalendarType.WEEK);
    }

    public void setMarkData(HashMap<String, String> data) {
        // Marks are stored through Utils, so all three cells are invalidated to redraw with them,
        // whether or not they are on screen.
        Utils.setMarkData(data);
        for (CalendarCell cell : pagers) {
            cell.invalidate();
        }
    }

    @Override
    public int getCount() {
        // Positions run from 0 to CURRENT_DAY_INDEX*2-1, so the opening month has
        // CURRENT_DAY_INDEX pages before it and CURRENT_DAY_INDEX-1 after it.
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cell for position p may still be attached from position p-3 or p+3; it is re-shown
        // for p, detached from its old parent and added again.
        CalendarCell cell = pagers.get(position % pagers.size());
        cell.show(position, dateAt(position));
        // A View can have only one parent, and addView throws if it already has one, so the cell
        // is detached first.
        if (cell.getParent() != null) {
            ((ViewGroup) cell.getParent()).removeView(cell);
        }
        container.addView(cell);
        return cell;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        CalendarCell cell = (CalendarCell) object;
        // A cell already taken for another position stays.
        if (cell.position == position) {
            container.removeView(cell);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * MonthPager tells of the page shown: its seed date becomes the selected one.
     */
    public void onPageSelected(int position) {
        // Paging selects the page's own date, whose day may have been capped. From a selected
        // 31st, paging to a month for which Utils.getMonthDays reports 30 selects the 30th, and
        // later pages then use 30.
        select(dateAt(position));
    }

    void onDayClicked(Day day) {
        select(day.getDate());
        if (onSelectDateListener != null) {
            onSelectDateListener.onSelectDate(day.getDate());
            // For a day of the month before or after, the listener also learns the direction, -1
            // or 1, after the plain date notice.
            if (day.getState() == State.PAST_MONTH) {
                onSelectDateListener.onSelectOtherMonth(-1);
            } else if (day.getState() == State.NEXT_MONTH) {
                onSelectDateListener.onSelectOtherMonth(1);
            }
        }
    }

    CalendarDate getSelectedDate() {
        return selectedDate;
    }

    CalendarDate getPassDate() {
        return passDate;
    }

    CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    /**
     * The month position is away from the opening month, on the selected day's number or that
     * month's last day.
     */
    private CalendarDate dateAt(int position) {
        // modifyMonth moves the seed month by the distance from CURRENT_DAY_INDEX. Only its year
        // and month are kept; the day is replaced by the selected day, capped to that month.
        CalendarDate month = seedDate.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX);
        return new CalendarDate(month.year, month.month, Math.min(selectedDate.day, Utils.getMonthDays(month.year, month.month)));
    }

    private void select(CalendarDate date) {
        // selectedDate must be set before the loop because dateAt reads it. Cells with position -1
        // have never been shown and are skipped.
        selectedDate = date;
        for (CalendarCell cell : pagers) {
            if (cell.position >= 0) {
                cell.show(cell.position, dateAt(cell.position));
            }
        }
    }

    private void switchTo(CalendarAttr.CalendarType type) {
        // When the mode is unchanged nothing happens, so the listener hears each real change once.
        if (calendarType == type) {
            return;
        }
        calendarType = type;
        // The grids stay valid, because only drawing and tap mapping read the mode, so an
        // invalidate is enough.
        for (CalendarCell cell : pagers) {
            cell.invalidate();
        }
        if (onCalendarTypeChanged != null) {
            onCalendarTypeChanged.onCalendarTypeChanged(type);
        }
    }

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }
}
