/*
 * Unlike most replies here, data is a list directly, with each DataBean holding one domain's code
 * and name.
 */
package m.net;

import java.util.List;

/**
 * Reply of wikiBookListbyEmptyCode: the library's domains, each a code and a name.
 */
public class NetBean_MultiTag extends NetBean_base1 {

    /**
     * A bare list that is null until set; setData keeps the list it is given, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String wikiCode;
        private String wikiName;

        public String getWikiCode() {
            return wikiCode;
        }

        public void setWikiCode(String wikiCode) {
            this.wikiCode = wikiCode;
        }

        public String getWikiName() {
            return wikiName;
        }

        public void setWikiName(String wikiName) {
            this.wikiName = wikiName;
        }
    }
}
