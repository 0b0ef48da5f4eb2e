/*
 * Carries the suggestion in a nested DataBean: getData returns null until setData runs, and
 * taskContent and taskType inside stay exactly the strings they were given.
 */
package m.net;

/**
 * Reply of getBookTaskInfo: the suggested task text for a book and task type.
 */
public class NetBean_BookTaskInfo extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String taskContent;
        /**
         * No set of allowed values is enforced on taskType here.
         */
        private String taskType;

        public String getTaskContent() {
            return taskContent;
        }

        public void setTaskContent(String taskContent) {
            this.taskContent = taskContent;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }
}
