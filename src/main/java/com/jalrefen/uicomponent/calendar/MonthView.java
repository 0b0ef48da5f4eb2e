/*
 * Draws one month as a calendar grid: a row of weekday labels over up to six week rows, with
 * Monday in the first column, and turns touches into day selection. setMonth stores the year and
 * month and works out the weekday of the 1st and the month length. findDayOffset turns that
 * weekday into the first day's column, and both drawDays and getDayAtLocation use it, so drawn
 * cells and hit-tested cells line up. onLayout must run before drawing or touch handling because
 * it sets mCellWidth, and drawDays records in rows how many week rows the month used, which
 * getDayAtLocation later uses to clamp touches. A touch moves the ring-shaped highlight, and
 * lifting on an enabled day selects it and reports a Time through the click callback.
 */
package com.jalrefen.uicomponent.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.util.Converter;

import java.util.Calendar;

/**
 * 日期面板, 展示某一个月份
 */
public class MonthView extends View {

    /**
     * Seven columns per row; with at most 31 days and an offset of at most 6, a month spans at
     * most six week rows, which is why the measured height leaves room for six rows under the
     * labels.
     */
    private static final int DAYS_IN_WEEK = 7;
    private static final int MAX_WEEKS_IN_MONTH = 6;

    private final TextPaint mDayOfWeekPaint = new TextPaint();
    private final TextPaint mDayPaint = new TextPaint();
    private final Paint mHighLightPaint = new Paint();

    /**
     * Calendar weekday that sits in column 0; findDayOffset measures the first day's column from
     * it, and the fixed labels 一 to 日 only match the grid while it stays MONDAY.
     */
    private int mWeekStart = Calendar.MONDAY;
    /**
     * mHighlightedDay follows the finger during a touch and is reset to -1, meaning none, on lift
     * or cancel; mSelectedDay is the chosen day and stays until changed. Both are day-of-month
     * numbers, not cell positions.
     */
    private int mHighlightedDay = -1;
    private int mSelectedDay = -1;

    /**
     * Only days from mEnabledDayStart to mEnabledDayEnd, inclusive, react to touches; the default
     * 1 to 31 covers every month.
     */
    private int mEnabledDayStart = 1;
    private int mEnabledDayEnd = 31;
    private int mCellHeight = Converter.dip2px(46);
    /**
     * Set in onLayout; it stays 0 until the first layout.
     */
    private int mCellWidth;
    private int mNormalColor = Color.parseColor("#333333");
    private int mHighLightColor = Color.parseColor("#3ECBA5");
    private int mDisabledColor = Color.parseColor("#adadad");
    private int mHighLightBgColor = Color.parseColor("#3ECBA5");
    private int mHighLightExtraColor = Color.parseColor("#F7A929");
    /**
     * mDaysInMonth is filled by setMonth; mDayOfWeekStart is the Calendar DAY_OF_WEEK of the 1st,
     * from SUNDAY as 1 to SATURDAY as 7.
     */
    private int mDaysInMonth;
    private int mDayOfWeekStart;

    private DrawListener mDrawListener;
    private Callback<Time> mOnDayClickListener;
    private int mMonth;
    /**
     * Number of week rows the last drawDays call used; 0 before the first draw.
     */
    private int rows;
    /**
     * Reused for every cell passed to the draw listener, so its bounds change with each day.
     */
    private Rect mRect;
    private int mYear;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paints are set up first, then the view opens on the current month with today as the selected
     * day; setMonth fires no click callback.
     */
    public MonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        Calendar date = Calendar.getInstance();
        setMonth(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    private void initPaints() {
        mDayOfWeekPaint.setAntiAlias(true);
        mDayOfWeekPaint.setTextSize(Converter.sp2px(14));
        mDayOfWeekPaint.setColor(mNormalColor);
        mDayOfWeekPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mDayOfWeekPaint.setTextAlign(Paint.Align.CENTER);
        mDayOfWeekPaint.setStyle(Paint.Style.FILL);

        mDayPaint.setAntiAlias(true);
        mDayPaint.setTextSize(Converter.sp2px(14));
        mDayPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setStyle(Paint.Style.FILL);

        //  绘制高亮显示
        mHighLightPaint.setColor(mHighLightBgColor);
        // Stroke style makes the highlight a 1dp ring around the number rather than a filled disc;
        // its color is read from mHighLightBgColor only here.
        mHighLightPaint.setStyle(Paint.Style.STROKE);
        mHighLightPaint.setStrokeWidth(Converter.dip2px(1));
        mHighLightPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always seven cell heights plus padding, whatever the parent allows. The first of
        // those rows holds the weekday labels.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom()
                + (MAX_WEEKS_IN_MONTH + 1) * mCellHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Integer division drops the remainder: a 1080px width with no padding gives 154px cells,
        // and the last 2px on the right stay empty.
        mCellWidth = (right - left - getPaddingLeft() - getPaddingRight()) / DAYS_IN_WEEK;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels first, then days; drawDays also refreshes rows, which touch handling reads.
        drawDaysOfWeek(canvas);
        drawDays(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adding 0.5 before the cast rounds on-screen coordinates to the nearest pixel.
        int x = (int) (event.getX() + 0.5f);
        int y = (int) (event.getY() + 0.5f);
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int highlightedDay = getDayAtLocation(x, y);
                if (isValidDayOfMonth(highlightedDay) && isDayEnabled(highlightedDay)
                        && mHighlightedDay != highlightedDay) {
                    mHighlightedDay = highlightedDay;
                    invalidate();
                }
                // Returning false when a down lands where getDayAtLocation gives a negative
                // number, such as the label row, declines the gesture, so no further events for it
                // reach this view.
                if (action == MotionEvent.ACTION_DOWN && highlightedDay < 0) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The selection is stored before onDayClicked so the Time passed to the callback
                // already carries the new day.
                int clickedDay = getDayAtLocation(x, y);
                if (isValidDayOfMonth(clickedDay) && isDayEnabled(clickedDay)) {
                    mSelectedDay = clickedDay;
                }
                // No break follows, so a lift also runs the cancel branch and clears the
                // highlight.
                onDayClicked(clickedDay);
            case MotionEvent.ACTION_CANCEL:
                mHighlightedDay = -1;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 获取日期面板文字颜色
     */
    private int getColor(int day, int row) {
        // drawDays passes the column as row, so columns 5 and 6, under 六 and 日, always take
        // mDisabledColor, even for the selected day; other days use the highlight color when
        // isHighLighted holds.
        if (row == 6 || row == 5)
            return mDisabledColor;
        return isHighLighted(day, row) ? mHighLightColor : mNormalColor;
    }

    /**
     * 获取额外标志文字颜色
     */
    public int getExtraColor(int day, int row) {
        // Same column rule as getColor; a highlighted day's extra mark takes the ring color
        // mHighLightBgColor, any other day mHighLightExtraColor.
        if (row == 6 || row == 5)
            return mDisabledColor;
        return isHighLighted(day, row) ? mHighLightBgColor : mHighLightExtraColor;
    }

    private boolean isHighLighted(int day, int row) {
        // A day counts as highlighted when it is the selected day in any column, or the touched
        // day in columns 0 to 4; since drawDays passes the column here, a touched 六 or 日 cell
        // shows no ring until it is selected.
        return (row < (MAX_WEEKS_IN_MONTH - 1) && mHighlightedDay == day) || mSelectedDay == day;
    }

    /**
     * month is a zero-based Calendar month constant; a value outside JANUARY to DECEMBER makes
     * getDaysInMonth throw IllegalArgumentException. Nothing is redrawn here and no callback
     * fires, unlike setSelectedDay.
     */
    public void setMonth(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mSelectedDay = day;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Fixing the day to the 1st lets DAY_OF_WEEK give the weekday that the grid offset starts
        // from.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mDayOfWeekStart = calendar.get(Calendar.DAY_OF_WEEK);
        mDaysInMonth = getDaysInMonth(year, month);
    }

    public Time getCalendar() {
        return new Time(mYear, mMonth, mSelectedDay);
    }

    public void setSelectedDay(int selectedDay) {
        // Only a change notifies the listener and redraws; the value is not checked against the
        // month length or the enabled range.
        if (mSelectedDay != selectedDay) {
            mSelectedDay = selectedDay;
            if (mOnDayClickListener != null) {
                mOnDayClickListener.callback(getCalendar());
            }
            invalidate();
        }
    }

    private static int getDaysInMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.FEBRUARY:
                return (year % 4 == 0) ? 29 : 28;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    public void setOnDayClickListener(Callback<Time> onDayClickListener) {
        this.mOnDayClickListener = onDayClickListener;
    }

    /**
     * 注册绘制事件监听器
     */
    public void setDrawListener(DrawListener listener) {
        mDrawListener = listener;
    }

    private void onDayClicked(int day) {
        // Touches on blank cells, past the month's end or outside the enabled range report
        // nothing.
        if (!isValidDayOfMonth(day) || !isDayEnabled(day)) {
            return;
        }

        if (mOnDayClickListener != null) {
            mOnDayClickListener.callback(getCalendar());
        }
    }

    private int getDayAtLocation(int x, int y) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // Positions are measured inside the padding and below the label row, which is one cell
        // high.
        int xCoordinate = x - paddingLeft;
        int yCoordinate = y - paddingTop - mCellHeight;

        if (xCoordinate < 0 || yCoordinate < 0) {
            return -1;
        }

        //  行列向上取整, 落在格子边界上的点归入前一格
        int row = Math.max(0, Math.min(yCoordinate / mCellHeight + (yCoordinate % mCellHeight == 0 ? 0 : 1) - 1, rows));
        // Column is 1-based after rounding up: with 100px cells, x = 250 gives column 3, and x =
        // 200, on a border, gives column 2. The row above is 0-based and clamped between 0 and
        // rows: with 46px cells, y = 60 below the labels gives row 1.
        int column = Math.min(xCoordinate / mCellWidth + (xCoordinate % mCellWidth == 0 ? 0 : 1), DAYS_IN_WEEK);
        // Subtracting the offset maps the 1-based column onto day numbers: with offset 2, column 3
        // of row 0 is day 1 and column 3 of row 1 is day 8. Cells before the 1st come out at zero
        // or below, and cells past the end come out above mDaysInMonth; callers filter both with
        // isValidDayOfMonth.
        int day = column - findDayOffset() + DAYS_IN_WEEK * row;
        return day;
    }

    protected boolean isDayEnabled(int day) {
        return day >= mEnabledDayStart && day <= mEnabledDayEnd;
    }

    private boolean isValidDayOfMonth(int day) {
        return day >= 1 && day <= mDaysInMonth;
    }

    private static boolean isValidDayOfWeek(int day) {
        return day >= Calendar.SUNDAY && day <= Calendar.SATURDAY;
    }

    private static boolean isValidMonth(int month) {
        return month >= Calendar.JANUARY && month <= Calendar.DECEMBER;
    }

    /**
     * Calculates the day offset of the first day of the month.
     */
    private int findDayOffset() {
        // A month starting on Wednesday gives 4 - 2 = 2; a Sunday start gives 1 - 2 = -1, wrapped
        // to 6, so the 1st sits in the last column under 日.
        int offset = mDayOfWeekStart - mWeekStart;
        if (mDayOfWeekStart < mWeekStart) {
            offset += DAYS_IN_WEEK;
        }
        return offset;
    }

    private void drawDaysOfWeek(Canvas canvas) {
        // Labels share the day cells' column width and are top-aligned in the first cell-high row.
        for (int col = 1; col <= DAYS_IN_WEEK; col++) {
            String label = getLabelByCol(col);
            int left = getPaddingLeft() + (col - 1) * mCellWidth;
            int top = getPaddingTop();
            drawText(canvas, label, left, top, mDayOfWeekPaint, false);
        }
    }

    private void drawDays(Canvas canvas) {
        // rows restarts at 1 on every draw, counting the first week row, and grows only when a row
        // fills and more days follow.
        rows = 1;

        int paddingLeft = getPaddingLeft();

        int top = getPaddingTop() + mCellHeight;
        int left;

        // Day 1 starts in the offset column of the first week row; later days advance one column
        // at a time.
        int column = findDayOffset();
        for (int day = 1; day <= mDaysInMonth; day++) {
            left = column * mCellWidth + paddingLeft;

            // The listener draws first, so its output sits under the ring and the number.
            if (mDrawListener != null) {
                if (mRect == null) mRect = new Rect();
                mRect.set(left, top, left + mCellWidth, top + mCellHeight);
                mDrawListener.onDrawDay(this, canvas, mYear, mMonth, day, column, mRect);
            }
            if (isHighLighted(day, column)) {
                Paint.FontMetrics fontMetrics = mDayPaint.getFontMetrics();
                // Half the font's full height from top to bottom metrics; the ring adds 2dp to it,
                // and its center sits that far below the cell top, which is the middle of the
                // top-aligned number's line box.
                float radio = (fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawCircle((mCellWidth / 2 + left), (top + radio), radio + Converter.dip2px(2), mHighLightPaint);
            }
            mDayPaint.setColor(getColor(day, column));
            drawText(canvas, String.valueOf(day), left, top, mDayPaint, false);

            column++;
            // Wrapping after column 6: with offset 6 and 30 days, day 1 fills row one alone, days
            // 2 to 29 fill four full rows and day 30 starts a sixth, so rows ends at 6. The last
            // day never adds a row, since no day follows it.
            if (column == DAYS_IN_WEEK) {
                column = 0;
                top += mCellHeight;
                if (day != mDaysInMonth) {
                    ++rows;
                }
            }
        }
    }

    /**
     * 绘制文本, 默认顶部对齐, 传入centerAlign=true时在格子内垂直居中
     */
    private void drawText(Canvas canvas, String text, int left, int top, Paint paint, boolean centerAlign) {
        // Default mode puts the baseline at top minus the negative top metric, so the text's top
        // edge touches the cell top; center mode puts the baseline half of the absolute value of
        // top plus bottom below the cell middle. Every call in this class passes false.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        if (centerAlign)
            canvas.drawText(text, left + mCellWidth / 2, top + mCellHeight / 2 + (Math.abs(metrics.top + metrics.bottom)) / 2f, paint);
        else
            canvas.drawText(text, left + mCellWidth / 2, top - metrics.top, paint);
    }

    /**
     * Labels are Monday-first: col 1 to 7 map to 一 through 日, and any other value gives null.
     */
    private String getLabelByCol(int col) {
        switch (col) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "日";
            default:
                return null;
        }
    }

    /**
     * Called by drawDays for each day on every draw, before that day's ring and number, with the
     * same zero-based month passed to setMonth; the Rect is shared and overwritten for the next
     * day.
     */
    public interface DrawListener {
        /**
         * @param canvas 画布
         * @param cellRect 格子矩形
         * @param position 格子所在列, 从 0 到 6
         */
        void onDrawDay(MonthView view, Canvas canvas, int year, int month, int day, int position, Rect cellRect);
    }
}
