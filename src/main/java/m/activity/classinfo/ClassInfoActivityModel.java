/*
 * Only stores what setClassCode gets, null included; getClassCode returns null until the first
 * set.
 */
package m.activity.classinfo;

/**
 * State of the class-details screen: the code of the class it shows.
 */
public class ClassInfoActivityModel {

    private String classCode;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
