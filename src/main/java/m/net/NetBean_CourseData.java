/*
 * Keeps both semesters' timetables side by side in one DataBean, each as a title plus a course
 * list. Choosing the current one is left to the reader, who matches the semester string against
 * the two field names. Each course carries its book code, name, cover, week label and a nowWeek
 * marker, and every field is mutable and starts null.
 */
package m.net;

import java.util.List;

/**
 * Reply of getTimeTables: the courses of the last and of the next semester; semester says which one
 * is current ("LASTSEMESTER" or "NEXTSEMESTER").
 */
public class NetBean_CourseData extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is only a label, and nothing here ties it to the matching field. A reader picks
         * getLASTSEMESTER when it equals "LASTSEMESTER" and getNEXTSEMESTER when it equals
         * "NEXTSEMESTER"; for example, "NEXTSEMESTER" sends the reader to NEXTSEMESTER's
         * courseList. Any other value, or null, matches neither.
         */
        private String semester;
        /**
         * The fields keep their upper-case names as they stand. Either may be null when it was set
         * to null or never set, whatever semester says.
         */
        private LASTSEMESTERBean LASTSEMESTER;
        private NEXTSEMESTERBean NEXTSEMESTER;

        public String getSemester() {
            return semester;
        }

        public void setSemester(String semester) {
            this.semester = semester;
        }

        public LASTSEMESTERBean getLASTSEMESTER() {
            return LASTSEMESTER;
        }

        public void setLASTSEMESTER(LASTSEMESTERBean LASTSEMESTER) {
            this.LASTSEMESTER = LASTSEMESTER;
        }

        public NEXTSEMESTERBean getNEXTSEMESTER() {
            return NEXTSEMESTER;
        }

        public void setNEXTSEMESTER(NEXTSEMESTERBean NEXTSEMESTER) {
            this.NEXTSEMESTER = NEXTSEMESTER;
        }

        public static class LASTSEMESTERBean {

            /**
             * A display string kept exactly as set, with no link to the semester code.
             */
            private String title;
            private List<CourseListBeanX> courseList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<CourseListBeanX> getCourseList() {
                return courseList;
            }

            public void setCourseList(List<CourseListBeanX> courseList) {
                this.courseList = courseList;
            }

            /**
             * LASTSEMESTERBean and NEXTSEMESTERBean hold the same fields but with different
             * element classes. A List<CourseListBeanX> and a List<CourseListBean> therefore can't
             * be passed to one method without a common type or a copy.
             */
            public static class CourseListBeanX {

                private String bookCode;
                private String bookName;
                private String coverUrl;
                private String weekName;
                /**
                 * "1" for this week's course.
                 */
                private String nowWeek;

                public String getBookCode() {
                    return bookCode;
                }

                public void setBookCode(String bookCode) {
                    this.bookCode = bookCode;
                }

                public String getBookName() {
                    return bookName;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public String getWeekName() {
                    return weekName;
                }

                public void setWeekName(String weekName) {
                    this.weekName = weekName;
                }

                /**
                 * Compare as "1".equals(getNowWeek()) so that null reads as not this week. To find
                 * this week's course, scan courseList for that match; for example, with nowWeek
                 * values null, null, "1" the third entry is the current one.
                 */
                public String getNowWeek() {
                    return nowWeek;
                }

                public void setNowWeek(String nowWeek) {
                    this.nowWeek = nowWeek;
                }
            }
        }

        /**
         * This has the same shape as LASTSEMESTERBean, but a change to one class doesn't carry
         * over to the other, so a field added on one side must be added on both.
         */
        public static class NEXTSEMESTERBean {

            private String title;
            private List<CourseListBean> courseList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public void setCourseList(List<CourseListBean> courseList) {
                this.courseList = courseList;
            }

            /**
             * This is the element class for the next semester's list, separate from
             * CourseListBeanX even though the fields match one for one.
             */
            public static class CourseListBean {

                private String bookCode;
                private String bookName;
                private String coverUrl;
                private String weekName;
                /**
                 * "1" for this week's course.
                 */
                private String nowWeek;

                public String getBookCode() {
                    return bookCode;
                }

                public void setBookCode(String bookCode) {
                    this.bookCode = bookCode;
                }

                public String getBookName() {
                    return bookName;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public String getWeekName() {
                    return weekName;
                }

                public void setWeekName(String weekName) {
                    this.weekName = weekName;
                }

                /**
                 * The same rule as in the other course class applies: only "1" marks this week,
                 * and null or any other value does not.
                 */
                public String getNowWeek() {
                    return nowWeek;
                }

                public void setNowWeek(String nowWeek) {
                    this.nowWeek = nowWeek;
                }
            }
        }
    }
}
