/*
 * Nests a single String two levels down, so reading it takes getData() and then getOrderInfo(),
 * with a null check between the two.
 */
package m.net;

/**
 * Reply of prePayOrder: data.orderInfo is the order string handed to the payment SDK.
 */
public class NetBean_ParentVipOrder extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored and returned unchanged.
         */
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
