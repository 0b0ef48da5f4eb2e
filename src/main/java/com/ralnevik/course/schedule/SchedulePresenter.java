/*
 * Loads schedule data for the screen's view. monthChanged requests per-day course counts for a
 * month and hands them to showSchedule, while daySelected requests the books for one day and turns
 * them into list rows through show. Both requests carry the current user's kindergarten, grade and
 * class codes and use their parameters as the cache key.
 */
package com.ralnevik.course.schedule;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.Schedule;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.LifecycleAwareListCache;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.util.DataUtil;
import com.jalrefen.uicomponent.calendar.Time;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchedulePresenter extends MvpBasePresenter<ScheduleContract.View>
    implements ScheduleContract.Presenter {

  SchedulePresenter(ScheduleContract.View view) {
    super(view);
    // Creates a list cache for each request name, with the element type its response parses into.
    new LifecycleAwareListCache(this, "ella.home.findMonthScheduleCount", Schedule.class);
    new LifecycleAwareListCache(this, "ella.home.findDayScheduleInfo", Book.class);
  }

  @Override public void monthChanged(final Time time) {
    // 查询当月每天的课程数
    EllaTask.fetchData(this,
        new EllaParam("ella.home.findMonthScheduleCount").param("month", time.getMonth() + 1)
            .param("year", time.getYear())
            .param("kindergartenCode", UserControl.getInstance().getGarten().getKindergartenCode())
            .param("gradeCode", UserControl.getInstance().getClassGrade())
            .param("classCode", UserControl.getInstance().getClassCode())
            .parser(new EmbeddedJsonParser("dayCount"))
            .source("EllaParam.SOURCE_MODE_CACHE_ONLY")
            .setParamAsCacheKey()
            .discardDirtyCache()
            .post(), new SimpleCallback<List<Schedule>>() {
          @Override public void onSuccess(@NonNull List<Schedule> items, Map<String, String> extra) {
            getView().showSchedule(items, time.getYear(), time.getMonth());
          }
        });
  }

  @Override public void daySelected(Time time, final boolean zeroBased) {
    // 查询日课程表
    EllaTask.fetchData(this,
        new EllaParam("ella.home.findDayScheduleInfo").param("day", time.getDay())
            .param("month", zeroBased ? time.getMonth() + 1 : time.getMonth())
            .param("year", time.getYear())
            .param("kindergartenCode", UserControl.getInstance().getGarten().getKindergartenCode())
            .param("gradeCode", UserControl.getInstance().getClassGrade())
            .param("classCode", UserControl.getInstance().getClassCode())
            .parser(new EmbeddedJsonParser("dayScheduleInfo"))
            .setParamAsCacheKey()
            .discardDirtyCache()
            .post(), new SimpleCallback<List<Book>>() {
          @Override public void onSuccess(@NonNull List<Book> items, Map<String, String> extra) {
            show(items);
          }
        });
  }

  private void show(List<Book> items) {
    List<ScheduleItem> dataList = new ArrayList<>();
    // When DataUtil.isEmpty reports no books, a single empty row is shown in their place.
    if (!DataUtil.isEmpty(items)) {
      for (Book item : items) {
        dataList.add(ScheduleItem.COURSE(item));
      }
    } else {
      dataList.add(ScheduleItem.EMPTY());
    }
    getView().showList(dataList, true);
  }
}
