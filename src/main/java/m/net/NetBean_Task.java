/*
 * Holds getTaskAnswerList's data in three parts: the task itself, the children who answered and
 * the children who did not. Each part is a nested class filled by JSON key name. Any part or list
 * whose key is missing stays null, so readers check before use. Finished and unfinished rows share
 * answerCode, nickName and icon; only finished rows carry completeTime.
 */
package m.net;

import java.util.List;

/**
 * Reply of getTaskAnswerList: a released task and the children who have and have not answered it.
 */
public class NetBean_Task extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three parts are set independently, so one being null says nothing about the others.
     */
    public static class DataBean {

        private HomeTaskBean homeTask;
        private FinishedBean finished;
        private UnfinishedBean unfinished;

        public HomeTaskBean getHomeTask() {
            return homeTask;
        }

        public void setHomeTask(HomeTaskBean homeTask) {
            this.homeTask = homeTask;
        }

        public FinishedBean getFinished() {
            return finished;
        }

        public void setFinished(FinishedBean finished) {
            this.finished = finished;
        }

        public UnfinishedBean getUnfinished() {
            return unfinished;
        }

        public void setUnfinished(UnfinishedBean unfinished) {
            this.unfinished = unfinished;
        }

        /**
         * Describes the released task once, above both lists; taskType takes the same two values
         * as in NetBean_TaskAnswerInfo and NetBean_TimeTask.
         */
        public static class HomeTaskBean {

            private String bookName;
            private String coverUrl;
            /**
             * "voice" or "photo".
             */
            private String taskType;
            private String taskDetail;
            /**
             * createTime is kept as the server's text; nothing here parses it.
             */
            private String createTime;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * num is text, not an int, so a count is read with a parse, e.g. "3" gives 3; it is a
         * separate field from list and is not derived from the list's size here.
         */
        public static class FinishedBean {

            private String num;
            /**
             * ListBeanX differs from ListBean only by completeTime.
             */
            private List<ListBeanX> list;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            public static class ListBeanX {

                /**
                 * answerCode is the value that HttpTask.getTaskAnswerInfo, addTaskComment and
                 * addTaskFlower take as their answerCode field.
                 */
                private String answerCode;
                private String nickName;
                private String icon;
                /**
                 * Time the child answered, as text; unfinished rows have no such field.
                 */
                private String completeTime;

                public String getAnswerCode() {
                    return answerCode;
                }

                public void setAnswerCode(String answerCode) {
                    this.answerCode = answerCode;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getCompleteTime() {
                    return completeTime;
                }

                public void setCompleteTime(String completeTime) {
                    this.completeTime = completeTime;
                }
            }
        }

        public static class UnfinishedBean {

            /**
             * As in FinishedBean, num is text and is separate from the list's size.
             */
            private String num;
            private List<ListBean> list;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Children who have not answered; same shape as ListBeanX without completeTime.
             */
            public static class ListBean {

                private String answerCode;
                private String nickName;
                private String icon;

                public String getAnswerCode() {
                    return answerCode;
                }

                public void setAnswerCode(String answerCode) {
                    this.answerCode = answerCode;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
