/*
 * Flattens a course from either semester's list in the course-data response into one row type. It
 * copies the five book and week fields at construction, so the list adapter never needs to know
 * which semester a row came from.
 */
package teacher.lessonlist.m;

import m.net.NetBean_CourseData;

/**
 * One row of the lesson list, copied from a course of either semester so one holder shows both.
 * nowWeek is "1" for this week's course.
 */
public class LessonData {

    private String bookCode;
    private String bookName;
    private String coverUrl;
    private String weekName;
    private String nowWeek;

    public LessonData(NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean item) {
        this.bookCode = item.getBookCode();
        this.bookName = item.getBookName();
        this.coverUrl = item.getCoverUrl();
        this.weekName = item.getWeekName();
        this.nowWeek = item.getNowWeek();
    }

    /**
     * Does the same copy as the constructor above, for the other semester's item type; the two
     * nested types are separate classes, so each needs its own constructor.
     */
    public LessonData(NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX item) {
        this.bookCode = item.getBookCode();
        this.bookName = item.getBookName();
        this.coverUrl = item.getCoverUrl();
        this.weekName = item.getWeekName();
        this.nowWeek = item.getNowWeek();
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getWeekName() {
        return weekName;
    }

    public String getNowWeek() {
        return nowWeek;
    }
}
