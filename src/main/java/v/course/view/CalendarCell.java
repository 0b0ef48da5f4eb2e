/*
 * Draws one pager page as a 6-by-7 grid of Day objects that show() builds from the page's position
 * and seed date. The adapter calls show() when it places the page and again after every selection
 * change. Each day's State comes from the adapter's selected and pass dates, so the three cells
 * share that state through the adapter. onDraw hands each grid cell to the IDayRenderer, and
 * onTouchEvent maps a tap back to a grid cell and reports it to the adapter's onDayClicked.
 */
package v.course.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Calendar;

import v.course.Utils;
import v.course.attr.CalendarAttr;
import v.course.interact.IDayRenderer;
import v.course.model.CalendarDate;
import v.course.model.Day;
import v.course.model.State;

/**
 * One page of the calendar: the six week rows around its seed date's month, or in week mode only
 * the seed date's row. A tapped day is handed to the adapter.
 */
@SuppressLint("ViewConstructor")
public class CalendarCell extends View {
    /**
     * Six rows of seven hold any month: a 31-day month whose 1st sits in the last column fills
     * cells 6 to 36, and cell 36 is still in row 5.
     */
    static final int ROWS = 6;
    static final int COLUMNS = 7;

    private final CalendarViewAdapter adapter;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final IDayRenderer renderer;
    /**
     * Refilled in place by every show(); onDraw and onTouchEvent both read it, so they always see
     * the page shown last.
     */
    private final Day[][] days = new Day[ROWS][COLUMNS];
    /**
     * The platform's distance a finger may move and still count as a tap, scaled for the screen.
     */
    private final int touchSlop;
    private CalendarDate seedDate;
    /**
     * The pager position shown, -1 before the first.
     */
    int position = -1;
    private float downX;
    private float downY;

    CalendarCell(Context context, CalendarViewAdapter adapter, CalendarAttr.WeekArrayType weekArrayType, IDayRenderer renderer) {
        super(context);
        this.adapter = adapter;
        this.weekArrayType = weekArrayType;
        this.renderer = renderer;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The day this page stands for: the selected day, or the same day of this page's month.
     */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public int getRowIndex() {
        return Utils.getRowIndex(seedDate, weekArrayType);
    }

    void show(int position, CalendarDate seedDate) {
        this.position = position;
        this.seedDate = seedDate;
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so the set date starts at
        // midnight and the day steps below carry no leftover time.
        calendar.clear();
        calendar.set(seedDate.year, seedDate.month - 1, 1);
        // Steps back from the 1st by its column in the week layout, so cell [0][0] is the first
        // day of the row holding the 1st. For example, if the 1st sits in column 3, cells
        // [0][0..2] hold the last three days of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -Utils.getFirstDayColumn(seedDate.year, seedDate.month, weekArrayType));
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                CalendarDate date = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                days[row][column] = new Day(date, stateOf(date, calendar.get(Calendar.DAY_OF_WEEK)));
                // Adding one day through Calendar rolls over month and year ends, so the 42 cells
                // run on without gaps.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        invalidate();
    }

    private State stateOf(CalendarDate date, int dayOfWeek) {
        // Comparing only the month number is enough here because 42 days around one month cannot
        // reach the same month in another year. The year*12+month totals then order dates across
        // year ends: December 2017 (24216) is before January 2018 (24217), which gives PAST_MONTH.
        if (date.month != seedDate.month) {
            return date.year * 12 + date.month < seedDate.year * 12 + seedDate.month ? State.PAST_MONTH : State.NEXT_MONTH;
        }
        // Days of another month never get SELECT or PASSDATE, and SELECT wins over PASSDATE and
        // WEEKEND on the same day. A null pass date matches nothing, because equals returns false
        // for null.
        if (date.equals(adapter.getSelectedDate())) {
            return State.SELECT;
        }
        if (date.equals(adapter.getPassDate())) {
            return State.PASSDATE;
        }
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            return State.WEEKEND;
        }
        return State.CURRENT_MONTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (seedDate == null) {
            return;
        }
        // These are integer divisions, so leftover pixels at the right and bottom stay unpainted;
        // a 1000-wide view gives 142-wide cells and 6 spare pixels.
        int width = getWidth() / COLUMNS;
        int height = getHeight() / ROWS;
        boolean week = adapter.getCalendarType() == CalendarAttr.CalendarType.WEEK;
        // In week mode only the seed date's row is drawn, and it goes at the top of the view.
        int firstRow = week ? getRowIndex() : 0;
        int rows = week ? 1 : ROWS;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                // Each cell is drawn on a canvas translated to its corner and restored afterwards,
                // so the renderer always draws at 0,0 with the cell's size.
                canvas.save();
                canvas.translate(column * width, row * height);
                renderer.drawDay(canvas, days[firstRow + row][column], width, height);
                canvas.restore();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && seedDate != null
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            // Maps the touch point to a cell by proportion: x = 350 on a 700-wide view gives
            // column 3. The min keeps a touch on the far edge, where x equals the width, in column
            // 6.
            int column = Math.min((int) (event.getX() * COLUMNS / getWidth()), COLUMNS - 1);
            int row = Math.min((int) (event.getY() * ROWS / getHeight()), ROWS - 1);
            if (adapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                // In week mode the top row stands for the seed date's row, so a tap there is
                // mapped to that grid row, and taps below it are consumed without effect.
                if (row > 0) {
                    return true;
                }
                row = getRowIndex();
            }
            adapter.onDayClicked(days[row][column]);
        }
        // Always true, ACTION_DOWN included, so this view keeps receiving the gesture and sees the
        // matching ACTION_UP.
        return true;
    }
}
