/*
 * Holds calendar helpers shared by the course views: date arithmetic on one-based months through
 * Calendar, a process-wide map of per-day course marks that its owner replaces or clears, and an
 * animated slide of the list's top margin.
 */
package v.course;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.HashMap;

import v.course.attr.CalendarAttr;
import v.course.model.CalendarDate;

/**
 * Calendar arithmetic (months count from 1), the course marks shown under the days, and the
 * list's slide over the calendar.
 */
public final class Utils {
    /**
     * Course text per day, keyed by CalendarDate.toString().
     */
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data;
    }

    public static void cleanMarkData() {
        markData = new HashMap<>();
    }

    public static int dpi2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and every other field, so the date set next decides the
        // result on its own.
        calendar.clear();
        // Calendar months are zero-based, hence month - 1: month 2 becomes index 1, which gives 29
        // days in a leap year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The column, 0 to 6, of the month's first day in a week starting on Sunday or Monday.
     */
    public static int getFirstDayColumn(int year, int month, CalendarAttr.WeekArrayType weekArrayType) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting SUNDAY gives a Sunday-first column. For
        // Monday-first weeks, adding 6 mod 7 moves Sunday from 0 to 6 and Monday from 1 to 0.
        int column = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        if (weekArrayType == CalendarAttr.WeekArrayType.Monday) {
            column = (column + 6) % 7;
        }
        return column;
    }

    /**
     * The week row, 0 to 5, of date on its month's page.
     */
    public static int getRowIndex(CalendarDate date, CalendarAttr.WeekArrayType weekArrayType) {
        // Adds the day's offset to the first day's column and divides by 7: in a month that starts
        // in column 5, day 3 lands in row (5 + 2) / 7 = 1.
        return (getFirstDayColumn(date.year, date.month, weekArrayType) + date.day - 1) / 7;
    }

    /**
     * Slides the list, which lies over the calendar in parent, so that its top comes to y: the
     * calendar's height uncovers the whole month, one row's height leaves the week row.
     */
    public static void scrollTo(CoordinatorLayout parent, final RecyclerView child, int y, int duration) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, y);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the margin and sets the params again, which requests a new
                // layout so the list moves.
                params.topMargin = (Integer) animation.getAnimatedValue();
                child.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
