/*
 * Holds one lesson's data under the envelope from NetBean_base1: the book it uses and the flags
 * that decide whether its task is open. The rule on courseType reads courseType first and then
 * either issue or released, so a caller needs all three fields to decide. All values are Strings
 * that this class stores without checks.
 */
package m.net;

/**
 * One lesson of the parent's course details: its book and whether its task can be done yet.
 */
public class NetBean_LessonInfo extends NetBean_base1 {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String bookCode;
        private String bookName;
        private String bookType;
        private String resourcesUrl;
        /**
         * Kept as a String; this class does not check its value.
         */
        private String taskType;
        /**
         * "IN" for a course inside the kindergarten; its task is open once issue is "1", any other
         * course's once released is "1".
         */
        private String courseType;
        /**
         * Compared with "1" only for courses whose courseType is "IN". For example, courseType
         * "IN" with issue "1" and released "0" makes the task open, while any other courseType
         * with the same two values leaves it closed.
         */
        private String issue;
        /**
         * Consulted only when courseType is not "IN"; for an "IN" course its value does not
         * matter.
         */
        private String released;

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

        public String getBookType() {
            return bookType;
        }

        public void setBookType(String bookType) {
            this.bookType = bookType;
        }

        public String getResourcesUrl() {
            return resourcesUrl;
        }

        public void setResourcesUrl(String resourcesUrl) {
            this.resourcesUrl = resourcesUrl;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getReleased() {
            return released;
        }

        public void setReleased(String released) {
            this.released = released;
        }
    }
}
