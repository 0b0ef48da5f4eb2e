/*
 * Holds findMonthScheduleCount's data as an object whose dayCount list carries one Schedule per
 * entry; data or dayCount stays null when its key is missing, so readers check both.
 */
package m.net;

import com.quanozo.business.bean.Schedule;

import java.util.List;

/**
 * Reply of findMonthScheduleCount: the days of a month that have lessons.
 */
public class NetBean_Syllabus_MonthSchedule extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<Schedule> dayCount;

        public List<Schedule> getDayCount() {
            return dayCount;
        }

        public void setDayCount(List<Schedule> dayCount) {
            this.dayCount = dayCount;
        }
    }
}
