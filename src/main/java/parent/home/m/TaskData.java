/*
 * Mirrors the reply's nesting: data holds a finished and an unfinished group, and each group wraps
 * a list. The entry classes declare no fields, so an entry carries nothing beyond its place in its
 * list.
 */
package parent.home.m;

import java.util.List;

import m.net.NetBean_base1;

/**
 * The parent's task box split into finished and unfinished tasks. Callers only keep the lists; a
 * failure code "10005004" means the parent is in no class.
 */
public class TaskData extends NetBean_base1 {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Either group may be null, so check it before calling getList.
         */
        private FinishedBean finished;
        private UnfinishedBean unfinished;

        public FinishedBean getFinished() {
            return finished;
        }

        public void setFinished(FinishedBean finished) {
            this.finished = finished;
        }

        public UnfinishedBean getUnfinished() {
            return unfinished;
        }

        public void setUnfinished(UnfinishedBean unfinished) {
            this.unfinished = unfinished;
        }

        public static class FinishedBean {

            /**
             * The list may be null as well as empty.
             */
            private List<ListBeanX> list;

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * Declares no fields, so entries hold no values.
             */
            public static class ListBeanX {

            }
        }

        public static class UnfinishedBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Also field-less; only the number of entries carries information.
             */
            public static class ListBean {

            }
        }
    }
}
