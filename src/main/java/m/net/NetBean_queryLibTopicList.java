/*
 * Holds queryLibTopicList's data, whose own list is again named data, so the topics sit at
 * data.data in the answer; total counts all topics, not just this page.
 */
package m.net;

import com.quanozo.business.bean.Topic;

import java.util.List;

/**
 * Reply of queryLibTopicList: one page of topics and the count of all topics.
 */
public class NetBean_queryLibTopicList extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total;
        private List<Topic> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Topic> getData() {
            return data;
        }

        public void setData(List<Topic> data) {
            this.data = data;
        }
    }
}
