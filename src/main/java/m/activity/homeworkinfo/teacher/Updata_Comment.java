/*
 * A two-field holder: the no-argument constructor leaves both fields null, and the two-argument
 * one fills both at once, with setters for changing either later. Neither value is checked, so
 * empty text or a null task passes through unchanged.
 */
package m.activity.homeworkinfo.teacher;

/**
 * A teacher's comment still waiting for the server: the answer it belongs to (task) and its text.
 * Kept in TeacherUpdata, which stores itself as JSON, hence the no-argument constructor.
 */
public class Updata_Comment {

    private String task;
    private String comment;

    public Updata_Comment() {
    }

    public Updata_Comment(String task, String comment) {
        this.task = task;
        this.comment = comment;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
