/*
 * Describes a day-schedule response whose data holds a list of Book entries, plus two marker types
 * that answer DayScheduleInfoInterface's isEmptyItem and isParkItem with fixed values.
 */
package m.net;

import com.quanozo.business.bean.Book;

import interfaces.bean.DayScheduleInfoInterface;

import java.util.List;

public class NetBean_Syllabus_DayInfo extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<Book> dayScheduleInfo;

        public List<Book> getDayScheduleInfo() {
            return dayScheduleInfo;
        }
    }


    /**
     * Answers true to isEmptyItem and false to isParkItem on every call.
     */
    public static class DayScheduleEmptyInfo implements DayScheduleInfoInterface{
        @Override
        public boolean isEmptyItem() {
            return true;
        }

        @Override
        public boolean isParkItem() {
            return false;
        }
    }


    /**
     * Opposite of DayScheduleEmptyInfo: isParkItem is true and isEmptyItem false.
     */
    public static class DayScheduleParkInfo implements DayScheduleInfoInterface{
        @Override
        public boolean isEmptyItem() {
            return false;
        }

        @Override
        public boolean isParkItem() {
            return true;
        }
    }
}
