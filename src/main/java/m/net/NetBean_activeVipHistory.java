/*
 * Holds activeVipHistory's data: the parent as a User and each activated card as an
 * ActivationRecord, in the server's order. parent and historyList are filled independently by key,
 * and each stays null when its key is missing.
 */
package m.net;

import com.quanozo.business.bean.ActivationRecord;
import com.quanozo.business.bean.User;

import java.util.List;

/**
 * Reply of activeVipHistory: the parent account and the reading cards it activated.
 */
public class NetBean_activeVipHistory extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private User parent;
        private List<ActivationRecord> historyList;

        public User getParent() {
            return parent;
        }

        public void setParent(User parent) {
            this.parent = parent;
        }

        public List<ActivationRecord> getHistoryList() {
            return historyList;
        }

        public void setHistoryList(List<ActivationRecord> historyList) {
            this.historyList = historyList;
        }
    }
}
