/*
 * Holds a page of books in bookList, with count as the total across pages, for the three requests
 * named above. Comparing the rows held so far with count tells a reader whether more pages remain;
 * for example, count 45 and pageSize 20 give pages of 20, 20 and 5. Each row is a BookListBean
 * with its own fields, distinct from the Book type that NetBean_queryBookListByDomain uses.
 */
package m.net;

import java.util.List;

/**
 * One page of books (queryBookListByGrade, wikiBookList, getHomeFreeBook) and the count of all
 * books that match.
 */
public class NetBean_queryBookListByGrade extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int; a missing key gives 0, which reads the same as no matching books.
         */
        private int count;
        private List<BookListBean> bookList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        public static class BookListBean {

            /**
             * The value that book requests in HttpTask, such as getBookDetail4Library and
             * addBookToStudy, take as bookCode.
             */
            private String bookCode;
            private String bookName;
            private String coverUrl;
            private String author;
            private String gradeName;
            /**
             * Comma separated.
             */
            private String tag;
            /**
             * A count as an int; 0 when the key is absent.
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

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public String getCourseStatus() {
                return courseStatus;
            }

            public void setCourseStatus(String courseStatus) {
                this.courseStatus = courseStatus;
            }

            public String getHomeFree() {
                return homeFree;
            }

            public void setHomeFree(String homeFree) {
                this.homeFree = homeFree;
            }
        }
    }
}
