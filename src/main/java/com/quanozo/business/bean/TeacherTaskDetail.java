/*
 * Task detail split into finished and unfinished groups, each a count as text plus a list of
 * ListBean entries carrying an icon, nickname, answer code and completion time, together with a
 * month label and the task itself as a TasksInfo.TaskBean.
 */
package com.quanozo.business.bean;

import java.util.List;

public class TeacherTaskDetail {

    private TaskBean finished;
    private String   month;
    private TaskBean unfinished;

    /**
     * Fully qualified because the nested TaskBean declared below shadows TasksInfo.TaskBean inside
     * this class.
     */
    private TasksInfo.TaskBean           homeTask;

    public TasksInfo.TaskBean getHomeTask() {
        return homeTask;
    }

    public String getMonth() {
        return month;
    }

    public TaskBean getUnfinished() {
        return unfinished;
    }

    public TaskBean getFinished() {
        return finished;
    }


    public static class TaskBean {

        private String         num;
        private List<ListBean> list;

        public String getNum() {
            return num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String icon;
            private String nickName;
            private String answerCode;
            /**
             * Kept as a String; nothing here parses it.
             */
            private String completeTime;

            public String getAnswerCode() {
                return answerCode;
            }

            public String getNickName() {
                return nickName;
            }

            public String getIcon() {
                return icon;
            }

            public String getCompleteTime() {
                return completeTime;
            }
        }
    }
}
