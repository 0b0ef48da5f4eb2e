/*
 * Holds the homework-box reply as two parallel lists under data: unfinished tasks as ListBean and
 * finished ones as ListBeanX. The two item classes share most fields. Only ListBeanX has
 * answerCode, and only ListBean has taskDetail, startTime and endTime, so code that handles both
 * must read each through its own type. Each level (data, unfinished, finished, list) is a separate
 * object that stays null until set, so a reader walks getData(), then getUnfinished() or
 * getFinished(), then getList(), checking for null at each step. The envelope fields come from
 * NetBean_base1.
 */
package m.net;

import java.util.List;

/**
 * Reply of queryTaskBox: the parent's unfinished and finished homework tasks.
 */
public class NetBean_Homework extends NetBean_base1 {

    /**
     * Null until setData runs; nothing in this class builds it, so callers must check it before
     * reading either group.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Splits the tasks into an unfinished group and a finished group; either can be null
     * independently of the other.
     */
    public static class DataBean {

        /**
         * Pending tasks, wrapped in an object of their own rather than held as a bare list, so
         * reaching them takes one more getter call.
         */
        private UnfinishedBean unfinished;
        /**
         * Done tasks; its items are ListBeanX, a separate type from the pending items, so one loop
         * cannot treat both lists as the same element type.
         */
        private FinishedBean finished;

        public UnfinishedBean getUnfinished() {
            return unfinished;
        }

        public void setUnfinished(UnfinishedBean unfinished) {
            this.unfinished = unfinished;
        }

        public FinishedBean getFinished() {
            return finished;
        }

        public void setFinished(FinishedBean finished) {
            this.finished = finished;
        }

        /**
         * Wrapper whose only content is the list of pending tasks.
         */
        public static class UnfinishedBean {

            /**
             * Stored and returned as the same reference, so edits a caller makes to the returned
             * list change this bean; an unset list is null rather than empty.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One pending task, together with the book it concerns and the teacher who set it.
             */
            public static class ListBean {

                /**
                 * Identifies the task; finished items carry a field of the same name and type.
                 */
                private String taskCode;
                /**
                 * "voice" or "photo".
                 */
                private String taskType;
                /**
                 * Present only on pending items; ListBeanX has no counterpart, so this value is
                 * not available once a task is listed as finished.
                 */
                private String taskDetail;
                /**
                 * Flowers the task is worth.
                 */
                private int taskWorth;
                /**
                 * Kept as a raw String with no check in this class, so any comparison against its
                 * values is left to the caller.
                 */
                private String status;
                /**
                 * Times are plain Strings and no date parsing happens here, so their format is
                 * whatever was set.
                 */
                private String createTime;
                /**
                 * startTime and endTime exist only on pending items; a finished item offers
                 * createTime alone.
                 */
                private String startTime;
                private String endTime;
                /**
                 * An int, so an unset value reads 0 and cannot be told apart from a real 0.
                 */
                private int readTime;
                /**
                 * "HAS_READ" once the book was read.
                 */
                private String readStatus;
                /**
                 * teacherName and teacherIcon name who set the task; both are Strings passed
                 * through unchanged.
                 */
                private String teacherName;
                private String teacherIcon;
                /**
                 * bookCode and the book fields after it describe the book tied to this task,
                 * repeated on every task item rather than shared.
                 */
                private String bookCode;
                private String bookName;
                private String coverUrl;
                /**
                 * Held as one String, not a list, so any splitting into separate tags is left to
                 * the caller.
                 */
                private String tags;
                private String author;
                /**
                 * An int; an unset page count reads 0.
                 */
                private int bookPages;
                /**
                 * A plain String, stored and returned exactly as given.
                 */
                private String teachingModelUrl;
                /**
                 * "SHELVES_ON" while the book may be read.
                 */
                private String copyrightStatus;

                public String getTaskCode() {
                    return taskCode;
                }

                public void setTaskCode(String taskCode) {
                    this.taskCode = taskCode;
                }

                public String getTaskType() {
                    return taskType;
                }

                public void setTaskType(String taskType) {
                    this.taskType = taskType;
                }

                public String getTaskDetail() {
                    return taskDetail;
                }

                public void setTaskDetail(String taskDetail) {
                    this.taskDetail = taskDetail;
                }

                public int getTaskWorth() {
                    return taskWorth;
                }

                public void setTaskWorth(int taskWorth) {
                    this.taskWorth = taskWorth;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public int getReadTime() {
                    return readTime;
                }

                public void setReadTime(int readTime) {
                    this.readTime = readTime;
                }

                public String getReadStatus() {
                    return readStatus;
                }

                public void setReadStatus(String readStatus) {
                    this.readStatus = readStatus;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }

                public String getTeacherIcon() {
                    return teacherIcon;
                }

                public void setTeacherIcon(String teacherIcon) {
                    this.teacherIcon = teacherIcon;
                }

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

                public String getTags() {
                    return tags;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public int getBookPages() {
                    return bookPages;
                }

                public void setBookPages(int bookPages) {
                    this.bookPages = bookPages;
                }

                public String getTeachingModelUrl() {
                    return teachingModelUrl;
                }

                public void setTeachingModelUrl(String teachingModelUrl) {
                    this.teachingModelUrl = teachingModelUrl;
                }

                public String getCopyrightStatus() {
                    return copyrightStatus;
                }

                public void setCopyrightStatus(String copyrightStatus) {
                    this.copyrightStatus = copyrightStatus;
                }
            }
        }

        /**
         * Wrapper whose only content is the list of done tasks.
         */
        public static class FinishedBean {

            /**
             * Handled like the pending list: null until set, and kept and returned without a copy.
             */
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * One finished task; it mirrors ListBean but adds answerCode and drops taskDetail,
             * startTime and endTime.
             */
            public static class ListBeanX {

                /**
                 * Same task code field as on the pending item, so the same task keeps one code
                 * whichever list it appears in.
                 */
                private String taskCode;
                /**
                 * Only finished items carry it, so a caller holding a ListBean has no answerCode
                 * to read.
                 */
                private String answerCode;
                /**
                 * "voice" or "photo".
                 */
                private String taskType;
                /**
                 * Flowers the task is worth.
                 */
                private int taskWorth;
                /**
                 * A raw String like the pending item's status, with no checks here.
                 */
                private String status;
                /**
                 * The only time field on finished items; there is no startTime or endTime here.
                 */
                private String createTime;
                /**
                 * An int; reads 0 when never set.
                 */
                private int readTime;
                /**
                 * Same String type and accessor names as the pending item's readStatus.
                 */
                private String readStatus;
                private String teacherName;
                private String teacherIcon;
                private String bookCode;
                private String bookName;
                private String coverUrl;
                private String tags;
                private String author;
                /**
                 * An int; reads 0 when never set.
                 */
                private int bookPages;
                /**
                 * A plain String stored as given.
                 */
                private String teachingModelUrl;
                /**
                 * "SHELVES_ON" while the book may be read.
                 */
                private String copyrightStatus;

                public String getTaskCode() {
                    return taskCode;
                }

                public void setTaskCode(String taskCode) {
                    this.taskCode = taskCode;
                }

                /**
                 * Returns null for items never given an answer code.
                 */
                public String getAnswerCode() {
                    return answerCode;
                }

                public void setAnswerCode(String answerCode) {
                    this.answerCode = answerCode;
                }

                public String getTaskType() {
                    return taskType;
                }

                public void setTaskType(String taskType) {
                    this.taskType = taskType;
                }

                public int getTaskWorth() {
                    return taskWorth;
                }

                public void setTaskWorth(int taskWorth) {
                    this.taskWorth = taskWorth;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getReadTime() {
                    return readTime;
                }

                public void setReadTime(int readTime) {
                    this.readTime = readTime;
                }

                public String getReadStatus() {
                    return readStatus;
                }

                public void setReadStatus(String readStatus) {
                    this.readStatus = readStatus;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }

                public String getTeacherIcon() {
                    return teacherIcon;
                }

                public void setTeacherIcon(String teacherIcon) {
                    this.teacherIcon = teacherIcon;
                }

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

                public String getTags() {
                    return tags;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public String getAuthor() {
                    return author;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public int getBookPages() {
                    return bookPages;
                }

                public void setBookPages(int bookPages) {
                    this.bookPages = bookPages;
                }

                public String getTeachingModelUrl() {
                    return teachingModelUrl;
                }

                public void setTeachingModelUrl(String teachingModelUrl) {
                    this.teachingModelUrl = teachingModelUrl;
                }

                public String getCopyrightStatus() {
                    return copyrightStatus;
                }

                public void setCopyrightStatus(String copyrightStatus) {
                    this.copyrightStatus = copyrightStatus;
                }
            }
        }
    }
}
