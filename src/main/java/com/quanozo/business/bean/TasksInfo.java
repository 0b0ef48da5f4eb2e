/*
 * Task listing split into a finished group and an unfinished group, each holding a count as text
 * and its own TaskBean list, alongside a month label and a flat task list. TaskBean feeds a list
 * adapter through TypeData: its status picks the row layout and its taskCode supplies the stable
 * id. TaskBean is also Serializable, so any value stored in its Object-typed month field must be
 * serializable too for serialization to succeed.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.TypeData;

import java.io.Serializable;
import java.util.List;

public class TasksInfo {

    /**
     * Adapter view types returned by TaskBean.getAdapterViewType; any status other than the two
     * matched strings yields 3.
     */
    public static final int UNFINISHED = 1;
    public static final int FINISHED = 2;

    private DataBean finished;
    private DataBean unfinished;
    private String   month;

    /**
     * Separate from the lists inside finished and unfinished; nothing here links or merges them.
     */
    private List<TaskBean> task;

    public List<TaskBean> getTask() {
        return task;
    }

    public String getMonth() {
        return month;
    }

    public DataBean getFinished() {
        return finished;
    }

    public DataBean getUnfinished() {
        return unfinished;
    }


    /**
     * One group of tasks: num is the count as text and is not derived from list, so it need not
     * equal list.size().
     */
    public static class DataBean {

        private String           num;
        private List<TaskBean> list;

        public String getNum() {
            return num;
        }

        public List<TaskBean> getList() {
            return list;
        }
    }


    public static class TaskBean implements TypeData, Serializable{

        private String status;
        private int    taskWorth;
        /**
         * Typed as Object, so its runtime type depends on what was stored and callers must check
         * it before casting.
         */
        private Object month;
        private String tags;
        private String taskCode;
        private String bookCode;
        private String bookName;
        private String coverUrl;
        private String author;
        private String teacherIcon;
        private String teacherName;
        private String taskDetail;
        private String answerCode;
        private String taskType;
        private String createTime;
        private String startTime;
        private String endTime;
        private String copyrightStatus;
        private int    bookPages;
        private String teachingModelUrl;
        private int    readTime;
        private String readStatus;
        private int    completeNum;

        @Override
        public int getAdapterViewType() {
            // Exact, case-sensitive match: "unfinish" maps to 1, "finish" to 2, and null or
            // anything else, such as "Finish", to 3. Calling equals on the literals keeps a null
            // status from throwing.
            return "unfinish".equals(status)
                    ? UNFINISHED
                    : "finish".equals(status) ? FINISHED : 3;
        }

        /**
         * The only setter, so answerCode is the one field that can change after the bean is built.
         */
        public void setAnswerCode(String answerCode) {
            this.answerCode = answerCode;
        }

        @Override
        public long getAdapterStableId() {
            // Widens taskCode's int hash to long; equal codes give equal ids, and a null taskCode
            // throws NullPointerException.
            return taskCode.hashCode();
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getBookCode() {
            return bookCode;
        }

        public String getAnswerCode() {
            return answerCode;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getReadTime() {
            return readTime;
        }

        public String getTaskDetail() {
            return taskDetail;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }

        public String getBookName() {
            return bookName;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public Object getMonth() {
            return month;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public int getTaskWorth() {
            return taskWorth;
        }

        public String getTags() {
            return tags;
        }

        public String getAuthor() {
            return author;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getBookPages() {
            return bookPages;
        }

        public String getTeachingModelUrl() {
            return teachingModelUrl;
        }

        public String getCopyrightStatus() {
            return copyrightStatus;
        }
    }


}
