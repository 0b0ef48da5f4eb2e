/*
 * Holds the slide list in data and nothing else. data is null until setData runs, so a caller
 * iterating it must allow for null, and the strings in each DataBean are neither checked nor
 * resolved here.
 */
package m.net;

import java.util.List;

/**
 * Reply of getBanner: the slides of the home banner. Each slide has its picture and where a tap
 * leads (targetType names the kind of page, targetPage its address).
 */
public class NetBean_Banner extends NetBean_base1 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String bannerImageUrl;
        /**
         * These are only text: turning targetType and targetPage into a screen is left to the code
         * that reads the slide.
         */
        private String targetType;
        private String targetPage;

        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        public void setBannerImageUrl(String bannerImageUrl) {
            this.bannerImageUrl = bannerImageUrl;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getTargetPage() {
            return targetPage;
        }

        public void setTargetPage(String targetPage) {
            this.targetPage = targetPage;
        }
    }
}
