/*
 * Shows a schedule screen: a RecyclerView whose header is a month calendar and whose rows list the
 * selected day's courses. CalendarViewHolder forwards month changes and day picks to the
 * presenter. The presenter answers through showSchedule, which stores the month's per-day counts,
 * redraws the calendar and re-queries the selected day, and through showList, which fills the
 * rows. An optional "scheduleTime" extra of the form year-month-day chooses the first day; without
 * it one empty row is shown.
 */
package com.ralnevik.course.schedule;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quanozo.business.bean.Schedule;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.DataUtil;
import com.jalrefen.uicomponent.calendar.DayPickerPagerAdapter;
import com.jalrefen.uicomponent.calendar.DayPickerView;
import com.jalrefen.uicomponent.calendar.MonthView;
import com.jalrefen.uicomponent.calendar.Time;
import com.ralnevik.course.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends EllaBaseActivity<ScheduleContract.Presenter>
    implements ScheduleContract.View {
  private RecyclerView mRecyclerView;
  private DayPickerView dayPickerView;
  private CalendarViewHolder mCalendarViewHolder;

  @Override protected ScheduleContract.Presenter createPresenter() {
    return new SchedulePresenter(this);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_schedule);
    mRecyclerView = findViewById(R.id.recyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    ScheduleAdapter adapter = new ScheduleAdapter(this);
    LinearLayout headView = (LinearLayout) LayoutInflater.from(this)
        .inflate(R.layout.recycler_item_schedule_calendar, mRecyclerView, false);
    dayPickerView = headView.findViewById(R.id.dayPickerView);
    // Created only after dayPickerView is found, because its constructor registers it as the
    // picker's day, draw and month listeners.
    mCalendarViewHolder = new CalendarViewHolder(dayPickerView);
    adapter.setHeaderView(headView);
    mRecyclerView.setAdapter(adapter);

    initData();
  }

  private void initData() {
    if (TextUtils.isEmpty(getIntent().getStringExtra("scheduleTime"))) {
      List<ScheduleItem> items = new ArrayList<>();
      items.add(ScheduleItem.EMPTY());
      showList(items, true);
    } else {
      // Needs exactly three dash-separated parts, each parsed as an integer; any other part count
      // falls back to the empty row.
      String[] arr = getIntent().getStringExtra("scheduleTime").split("-");
      if (arr.length == 3) {
        int year = Integer.parseInt(arr[0]);
        int month = Integer.parseInt(arr[1]);
        int day = Integer.parseInt(arr[2]);
        Time time = new Time(year, month, day);
        this.setSelectDay(new Time(year, month - 1, day)); // 日历的月份从0开始计数
        // The presenter gets the one-based month with zeroBased false, so a month part of 3
        // selects calendar month 2 but is sent as 3.
        getPresenter().daySelected(time,false);
      }else {
        List<ScheduleItem> items = new ArrayList<>();
        items.add(ScheduleItem.EMPTY());
        showList(items, true);
      }
    }
  }

  @Override public void showList(List<ScheduleItem> items, boolean isRefresh) {
    ScheduleAdapter adapter = ((ScheduleAdapter) mRecyclerView.getAdapter());
    adapter.addData(items, true);
  }

  @Override public void showSchedule(List<Schedule> list, int mYear, int mMonth) {
    this.mCalendarViewHolder.setList(list, mYear, mMonth);
    // Re-queries whichever day the picker has selected, passing true because the picker's months
    // count from 0.
    getPresenter().daySelected(this.mCalendarViewHolder.getSelectedDay(),true);
  }

  private void setSelectDay(Time time) {
    this.dayPickerView.setSelected(time);
  }

  private class CalendarViewHolder
      implements MonthView.DrawListener, DayPickerPagerAdapter.OnDaySelectedListener,
      Callback<Time> {
    private DayPickerView mDayPickerView;
    private Paint mPaint;
    /**
     * Label line height, font bottom minus top, used to lift the label above the cell's bottom
     * edge.
     */
    private float height;
    /**
     * Year and zero-based month that mList belongs to.
     */
    private int mYear;
    private int mMonth;
    // 当前显示月份的课程数据
    private List<Schedule> mList;

    CalendarViewHolder(DayPickerView dayPickerView) {
      this.mDayPickerView = dayPickerView;
      mDayPickerView.setDaySelectedListener(this);
      mDayPickerView.setDrawListener(this);
      mDayPickerView.setMonthChangedListener(this);

      mPaint = new Paint();
      mPaint.setAntiAlias(true);
      mPaint.setTextSize(Converter.sp2px(10));
      Paint.FontMetrics metrics = mPaint.getFontMetrics();
      height = metrics.bottom - metrics.top;
    }

    void setList(List<Schedule> list, int year, int month) {
      this.mYear = year;
      this.mMonth = month;
      this.mList = list;
      // Redraws the shown month so onDrawDay uses the new counts.
      this.mDayPickerView.invalidateCurrentChild();
    }

    @Override public void onDaySelected(DayPickerPagerAdapter pagerAdapter, Time time) {
      getPresenter().daySelected(time, true);
    }

    @Override public void onDrawDay(MonthView monthView, Canvas canvas, int year, int month, int day,
        int row, Rect rect) {
      // Skips cells of any other month, so one month's counts never show on another page.
      if (DataUtil.isEmpty(mList) || mYear != year || mMonth != month) {
        return;
      }
      String desc = getDescForDay(day);
      if (desc == null) return;
      mPaint.setColor(monthView.getExtraColor(day, row));
      float textWidth = mPaint.measureText(desc);
      // Centres the label: a 100 px cell with 40 px text starts it 30 px from the left; the
      // baseline sits one line height above the bottom.
      canvas.drawText(desc, rect.left + (rect.width() - textWidth) / 2,
          rect.bottom - height, mPaint);
    }


    @Override public void callback(Time time) {
      getPresenter().monthChanged(time);
    }

    /**
     * Returns the first entry for this day with a positive count as that count plus the lessons
     * suffix, or null so the cell stays blank.
     */
    String getDescForDay(int day) {
      for (Schedule schedule : mList) {
        if (schedule.getDay() == day && schedule.getCount() > 0) {
          return schedule.getCount() + "节课";
        }
      }
      return null;
    }

    Time getSelectedDay() {
      return this.mDayPickerView.getSelectedDay();
    }
  }
}
