/*
 * Holds the library home page data beneath the NetBean_base1 envelope: one KindergartenBean, a
 * list of free books, a list of grade entries and a list of shelves. Each shelf (WikiBookListBean)
 * carries the same wikiCode and wikiName pair as a WikiListBean, plus its own bookList. Every list
 * and nested object stays null until its setter runs, and setters keep the given references rather
 * than copies.
 */
package m.net;

import java.util.List;

/**
 * Reply of queryLibIndexV2: the parent library home page. Its kindergarten, free books, grade
 * entries (wikiList) and the shelves of books per grade (wikiBookList).
 */
public class NetBean_LibIndexV2 extends NetBean_base1 {

    /**
     * Null until setData runs; readers check it before going further.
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
         * A single object, not a list.
         */
        private KindergartenBean kindergarten;
        /**
         * Each entry holds just a book code and a cover URL, with no name.
         */
        private List<FreeBookListBean> freeBookList;
        /**
         * Entries carry only a code and a name; the books for each sit in wikiBookList instead.
         */
        private List<WikiListBean> wikiList;
        /**
         * Each entry is one shelf with its own list of books.
         */
        private List<WikiBookListBean> wikiBookList;

        public KindergartenBean getKindergarten() {
            return kindergarten;
        }

        public void setKindergarten(KindergartenBean kindergarten) {
            this.kindergarten = kindergarten;
        }

        public List<FreeBookListBean> getFreeBookList() {
            return freeBookList;
        }

        public void setFreeBookList(List<FreeBookListBean> freeBookList) {
            this.freeBookList = freeBookList;
        }

        public List<WikiListBean> getWikiList() {
            return wikiList;
        }

        public void setWikiList(List<WikiListBean> wikiList) {
            this.wikiList = wikiList;
        }

        public List<WikiBookListBean> getWikiBookList() {
            return wikiBookList;
        }

        public void setWikiBookList(List<WikiBookListBean> wikiBookList) {
            this.wikiBookList = wikiBookList;
        }

        /**
         * Header data for the page: the kindergarten's name, app name and images, and two status
         * strings.
         */
        public static class KindergartenBean {

            private String kindergartenName;
            private String appName;
            private String appLogoUrl;
            private String indexPictureUrl;
            /**
             * Kept as a raw String; this class gives it no meaning.
             */
            private String scheduleStatus;
            /**
             * Also a raw String with no checks here.
             */
            private String saleType;

            public String getKindergartenName() {
                return kindergartenName;
            }

            public void setKindergartenName(String kindergartenName) {
                this.kindergartenName = kindergartenName;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppLogoUrl() {
                return appLogoUrl;
            }

            public void setAppLogoUrl(String appLogoUrl) {
                this.appLogoUrl = appLogoUrl;
            }

            public String getIndexPictureUrl() {
                return indexPictureUrl;
            }

            public void setIndexPictureUrl(String indexPictureUrl) {
                this.indexPictureUrl = indexPictureUrl;
            }

            public String getScheduleStatus() {
                return scheduleStatus;
            }

            public void setScheduleStatus(String scheduleStatus) {
                this.scheduleStatus = scheduleStatus;
            }

            public String getSaleType() {
                return saleType;
            }

            public void setSaleType(String saleType) {
                this.saleType = saleType;
            }
        }

        /**
         * The smallest book entry here: a code and a cover only.
         */
        public static class FreeBookListBean {

            private String bookCode;
            private String coverUrl;

            public String getBookCode() {
                return bookCode;
            }

            public void setBookCode(String bookCode) {
                this.bookCode = bookCode;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }

        /**
         * A code-and-name pair with no books attached.
         */
        public static class WikiListBean {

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

        /**
         * The same code-and-name pair as WikiListBean, plus the books on that shelf.
         */
        public static class WikiBookListBean {

            private String wikiCode;
            private String wikiName;
            /**
             * Stored by reference and null until set, so an unset shelf reads null while an empty
             * one reads as an empty list.
             */
            private List<BookListBean> bookList;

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

            public List<BookListBean> getBookList() {
                return bookList;
            }

            public void setBookList(List<BookListBean> bookList) {
                this.bookList = bookList;
            }

            /**
             * One book on a shelf: its code, name, cover and a course status.
             */
            public static class BookListBean {

                private String bookCode;
                private String bookName;
                private String coverUrl;
                /**
                 * A raw String that nothing in this class interprets.
                 */
                private String courseStatus;

                public String getBookCode() {
                    return bookCode;
                }

                public void setBookCode(String bookCode) {
                    this.bookCode = bookCode;
                }

                public String getBookName() {
                    return bookName;
                }

                public void setBookName(String bookName) {
                    this.bookName = bookName;
                }

                public String getCoverUrl() {
                    return coverUrl;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public String getCourseStatus() {
                    return courseStatus;
                }

                public void setCourseStatus(String courseStatus) {
                    this.courseStatus = courseStatus;
                }
            }
        }
    }
}
