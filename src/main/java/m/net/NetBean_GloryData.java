/*
 * Wraps the honour-wall payload in a DataBean under the envelope from NetBean_base1; callers go
 * through getData() to reach the flower count and the Honor list.
 */
package m.net;

import com.quanozo.business.bean.Honor;

import java.util.List;

/**
 * Reply of honourWall: the child's flower count and honours.
 */
public class NetBean_GloryData extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so an unset count reads 0 and cannot be told apart from zero flowers.
         */
        private int flowersNum;
        /**
         * Kept by reference and null until set, so callers check it before iterating.
         */
        private List<Honor> honourList;

        public int getFlowersNum() {
            return flowersNum;
        }

        public void setFlowersNum(int flowersNum) {
            this.flowersNum = flowersNum;
        }

        public List<Honor> getHonourList() {
            return honourList;
        }

        public void setHonourList(List<Honor> honourList) {
            this.honourList = honourList;
        }
    }
}
