/*
 * Defines the MVP contract for the schedule screen: the view shows rows and monthly counts, and
 * the presenter reacts to month changes and day picks.
 */
package com.ralnevik.course.schedule;

import com.quanozo.business.bean.Schedule;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;
import com.jalrefen.uicomponent.calendar.Time;

import java.util.List;

public interface ScheduleContract {
  interface View extends EllaView {
    void showList(List<ScheduleItem> items, boolean isRefresh);

    void showSchedule(List<Schedule> list, int mYear, int mMonth);
  }

  interface Presenter extends MvpPresenter {
    void monthChanged(Time time);

    void daySelected(Time time, boolean zeroBased);
  }
}
