/*
 * Holds the class-info payload beside the envelope fields that NetBean_base1 supplies; the nested
 * DataBean carries three plain values read through getData().
 */
package m.net;

import java.util.List;

/**
 * Reply of getParentMyClassInfo: the child's kindergarten, class and the names of its teachers.
 */
public class NetBean_GetClassInfo extends NetBean_base1 {

    /**
     * Stays null until setData is called, so readers must check it before reaching the
     * kindergarten or class fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String kindergartenName;
        private String className;
        /**
         * The setter keeps the list it is given, not a copy, so later changes to that list show
         * through getTeacherNames; when never set it is null, not empty.
         */
        private List<String> teacherNames;

        public String getKindergartenName() {
            return kindergartenName;
        }

        public void setKindergartenName(String kindergartenName) {
            this.kindergartenName = kindergartenName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<String> getTeacherNames() {
            return teacherNames;
        }

        public void setTeacherNames(List<String> teacherNames) {
            this.teacherNames = teacherNames;
        }
    }
}
