/*
 * DataBean declares no fields, so no value of the answer's data is kept; only the envelope carries
 * information.
 */
package m.net;

/**
 * Lesson reply whose data LessonActivityData keeps; nothing reads a field of it.
 */
public class NetBean_newLessonInfo extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

    }
}
