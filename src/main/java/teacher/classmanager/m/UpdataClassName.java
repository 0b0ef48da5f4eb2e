/*
 * Holds one pending class rename as a plain bean: a class code and the new name for it. Both
 * fields are set together by the two-argument constructor, or one at a time through the setters
 * when JSON binding uses the empty constructor.
 */
package teacher.classmanager.m;

/**
 * A class rename still waiting for the server: the class code and its new name. Kept in
 * TeacherUpdata, which stores itself as JSON, hence the no-argument constructor.
 */
public class UpdataClassName {

    private String classcode;
    private String classname;

    public UpdataClassName() {
    }

    public UpdataClassName(String classcode, String classname) {
        this.classcode = classcode;
        this.classname = classname;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
