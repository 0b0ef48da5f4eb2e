/*
 * Holds getTimeTaskList's data as a list of months, each with its tasks. TaskBean sits outside
 * DataBean, so the same class holds both a server task and a month header row placed between
 * tasks. Such a header carries its label in month and has showType 1.
 */
package m.net;

import java.util.List;

/**
 * Reply of getTimeTaskList: the class's released tasks grouped by month.
 */
public class NetBean_TimeTask extends NetBean_base1 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * month is text as the server sends it; task stays null when its key is missing.
     */
    public static class DataBean {

        private String month;
        private List<TaskBean> task;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public void setTask(List<TaskBean> task) {
            this.task = task;
        }
    }

    /**
     * One row of the task list. showType 1 marks a month header the screen inserts; tasks from the
     * server keep 0.
     */
    public static class TaskBean {

        /**
         * An int, so an absent key gives 0, the value that server rows keep.
         */
        private int showType;
        /**
         * Set on header rows for their label; server rows keep whatever the answer gives.
         */
        private String month;
        /**
         * The value to pass as taskCode to HttpTask.getTaskAnswerList.
         */
        private String taskCode;
        /**
         * "voice" or "photo".
         */
        private String taskType;
        private String bookName;
        private String coverUrl;
        /**
         * Kept as text; nothing here orders by it.
         */
        private String createTime;
        /**
         * An int count, unlike the text num in the parts of NetBean_Task.
         */
        private int completeNum;
        /**
         * "SHELVES_ON" while the book may be read.
         */
        private String copyrightStatus;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }

        public String getCopyrightStatus() {
            return copyrightStatus;
        }

        public void setCopyrightStatus(String copyrightStatus) {
            this.copyrightStatus = copyrightStatus;
        }
    }
}
