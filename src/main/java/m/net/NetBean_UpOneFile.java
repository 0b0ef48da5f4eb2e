/*
 * Parsed from the answer to HttpTask.UpOneFile, which sends its single path as one "file" part.
 */
package m.net;

/**
 * Reply of UpOneFile: the served address of the uploaded file.
 */
public class NetBean_UpOneFile extends NetBean_base1 {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
