/*
 * Nests one DataBean in the reply, which pairs the column's total with the books of the requested
 * page. Every field is a plain value with a setter, so nothing checks that the page length and the
 * total agree. data, bookList and the string fields are null until set, while total and readNum
 * start at 0.
 */
package m.net;

import java.util.List;

/**
 * Reply of queryBookByColumnCode: one page of a column's books and the column's total.
 */
public class NetBean_BookByColumnCode extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts the whole column, not this page, so a loader can compare the books it holds
         * against it. For example, with total 45 and pages of 20, after two pages 40 < 45, so a
         * third page of 5 remains.
         */
        private int total;
        private List<BookListBean> bookList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        public static class BookListBean {

            private String bookCode;
            private String bookName;
            private String coverUrl;
            private String authorName;
            private String gradeName;
            /**
             * Comma separated.
             */
            private String tags;
            /**
             * This is an int, so a count that was never set reads as 0 rather than null.
             */
            private int readNum;
            /**
             * "NORMAL" when the book is a course.
             */
            private String courseStatus;
            /**
             * "YES" when parents may read it for free.
             */
            private String homeFree;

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

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            /**
             * Any value but "NORMAL", null included, means not a course; writing
             * "NORMAL".equals(getCourseStatus()) keeps a null status from throwing.
             */
            public String getCourseStatus() {
                return courseStatus;
            }

            public void setCourseStatus(String courseStatus) {
                this.courseStatus = courseStatus;
            }

            /**
             * Likewise only "YES" grants free reading; comparing with "YES".equals(getHomeFree())
             * makes null count as not free.
             */
            public String getHomeFree() {
                return homeFree;
            }

            public void setHomeFree(String homeFree) {
                this.homeFree = homeFree;
            }
        }
    }
}
