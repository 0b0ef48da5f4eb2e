/*
 * Parsed from the answer to HttpTask.UpFiles, where each path becomes one "file" part; data holds
 * one address per part.
 */
package m.net;

import java.util.List;

/**
 * Reply of UpFiles: the served address of each uploaded file, in upload order.
 */
public class NetBean_UpFiles extends NetBean_base1 {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
