/*
 * Maps pager positions to months and back by plain arithmetic. It builds a MonthView for each
 * instantiated page and keeps it by position, so a new selected day or draw listener can rebind
 * every live page at once. A tap on a day in any page goes through setSelectedDay, which redraws
 * all live pages, before the outside listener hears of it.
 */
package com.jalrefen.uicomponent.calendar;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.sdk.Callback;

/**
 * One MonthView page per month, January of FIRST_YEAR at position 0. Months count from 0, as in
 * MonthView. The selected day is marked on its month's page.
 */
public class DayPickerPagerAdapter extends PagerAdapter {
    private static final int FIRST_YEAR = 1970;
    private static final int LAST_YEAR = 2099;

    /**
     * Holds only the pages the pager keeps alive: instantiateItem adds them and destroyItem
     * removes them.
     */
    private final SparseArray<MonthView> mViews = new SparseArray<>();
    private Time mSelectedDay;
    private MonthView.DrawListener mDrawListener;
    private OnDaySelectedListener mDaySelectedListener;

    DayPickerPagerAdapter(Time selectedDay) {
        mSelectedDay = selectedDay;
    }

    static int getPosition(Time time) {
        // For example, March 1971 (month 2) gives 12 + 2 = 14.
        return (time.getYear() - FIRST_YEAR) * 12 + time.getMonth();
    }

    /**
     * The first day of the month at position.
     */
    static Time getMonth(int position) {
        // The reverse of getPosition: position 14 gives year 1971, month 2, day 1.
        return new Time(FIRST_YEAR + position / 12, position % 12, 1);
    }

    Time getSelectedDay() {
        return mSelectedDay;
    }

    void setSelectedDay(Time day) {
        mSelectedDay = day;
        for (int i = 0; i < mViews.size(); i++) {
            bind(mViews.valueAt(i), mViews.keyAt(i));
        }
    }

    void setDrawListener(MonthView.DrawListener listener) {
        mDrawListener = listener;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setDrawListener(listener);
        }
    }

    void setDaySelectedListener(OnDaySelectedListener listener) {
        mDaySelectedListener = listener;
    }

    @Override
    public int getCount() {
        // 130 years of 12 months, 1560 positions. A day outside these years gives a getPosition
        // outside 0 to 1559.
        return (LAST_YEAR - FIRST_YEAR + 1) * 12;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MonthView view = new MonthView(container.getContext());
        bind(view, position);
        view.setDrawListener(mDrawListener);
        view.setOnDayClickListener(new Callback<Time>() {
            @Override
            public void callback(Time time) {
                // Rebinding all live pages also clears the mark from the previously selected
                // month, if its page is still alive.
                setSelectedDay(time);
                if (mDaySelectedListener != null) {
                    mDaySelectedListener.onDaySelected(DayPickerPagerAdapter.this, time);
                }
            }
        });
        container.addView(view);
        mViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Shows the month of position, with the selected day marked when it falls in that month.
     */
    private void bind(MonthView view, int position) {
        Time month = getMonth(position);
        // Compares year and month only, so the mark shows on the selected month's page and no
        // other; every other page gets -1 as the day.
        boolean selectedHere = mSelectedDay.getYear() == month.getYear() && mSelectedDay.getMonth() == month.getMonth();
        view.setMonth(month.getYear(), month.getMonth(), selectedHere ? mSelectedDay.getDay() : -1);
        view.invalidate();
    }

    public interface OnDaySelectedListener {
        void onDaySelected(DayPickerPagerAdapter pagerAdapter, Time time);
    }
}
