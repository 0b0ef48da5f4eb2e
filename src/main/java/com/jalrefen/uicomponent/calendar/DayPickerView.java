/*
 * Stacks a title TextView above a WrapContentPager that shows DayPickerPagerAdapter's month pages.
 * The adapter owns the selected day, and this view passes listeners on to it. Every page change
 * goes through onMonthShown, which writes the title and tells the month-changed listener.
 */
package com.jalrefen.uicomponent.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.util.Converter;

import java.util.Calendar;

/**
 * A month calendar: the month's name over its days, swiped sideways to the next or previous
 * month. Today is selected at first; a tapped day becomes the selected one.
 */
public class DayPickerView extends LinearLayout {
    private final TextView mTitle;
    private final WrapContentPager mPager;
    private final DayPickerPagerAdapter mAdapter;
    private Callback<Time> mMonthChangedListener;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setPadding(0, Converter.dip2px(12), 0, Converter.dip2px(12));
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, the same month numbering that the adapter and MonthView
        // use.
        mAdapter = new DayPickerPagerAdapter(new Time(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        mPager = new WrapContentPager(context);
        mPager.setAdapter(mAdapter);
        // Added before the jump to today's month below, so that jump also reaches onMonthShown and
        // sets the title.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(position);
            }
        });
        mPager.setCurrentItem(DayPickerPagerAdapter.getPosition(mAdapter.getSelectedDay()), false);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDaySelectedListener(DayPickerPagerAdapter.OnDaySelectedListener listener) {
        mAdapter.setDaySelectedListener(listener);
    }

    public void setDrawListener(MonthView.DrawListener listener) {
        mAdapter.setDrawListener(listener);
    }

    /**
     * The listener hears at once of the month shown now, and then of every month paged to, as
     * the month's first day.
     */
    public void setMonthChangedListener(Callback<Time> listener) {
        mMonthChangedListener = listener;
        // The pager settled on a page before this listener existed. Without this call, the
        // listener would first hear of a month only after a swipe.
        onMonthShown(mPager.getCurrentItem());
    }

    /**
     * Selects the day and pages to its month; the day-selected listener is not told.
     */
    public void setSelected(Time time) {
        mAdapter.setSelectedDay(time);
        // setSelectedDay rebinds the live pages before the jump. The new month's page, if it is
        // not alive yet, is bound with the new day when it is instantiated.
        mPager.setCurrentItem(DayPickerPagerAdapter.getPosition(time), false);
    }

    public Time getSelectedDay() {
        return mAdapter.getSelectedDay();
    }

    /**
     * Redraws the shown month, e.g. after the draw listener's data changed; the pages beside it
     * are redrawn too.
     */
    public void invalidateCurrentChild() {
        // The pager's children are the live MonthView pages: the current one and the neighbours
        // the pager keeps.
        for (int i = 0; i < mPager.getChildCount(); i++) {
            mPager.getChildAt(i).invalidate();
        }
    }

    private void onMonthShown(int position) {
        Time month = DayPickerPagerAdapter.getMonth(position);
        // Adds 1 because months count from 0 here; for example, position 14 reads 1971年3月.
        mTitle.setText(month.getYear() + "年" + (month.getMonth() + 1) + "月");
        if (mMonthChangedListener != null) {
            mMonthChangedListener.callback(month);
        }
    }
}
