/*
 * Holds one page of search results beneath the NetBean_base1 envelope; count and pageIndex are
 * ints that read 0 when never set, and bookList holds that page's Book objects.
 */
package m.net;

import com.quanozo.business.bean.Book;

import java.util.List;

/**
 * Reply of search: one page of matching books, its page index and the count of all matches.
 */
public class NetBean_SearchResult extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts all matches, so it can exceed the size of bookList; for example, count 45 with a
         * page of 20 books.
         */
        private int count;
        private int pageIndex;
        /**
         * Null until set; the setter keeps the given list rather than a copy.
         */
        private List<Book> bookList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<Book> getBookList() {
            return bookList;
        }

        public void setBookList(List<Book> bookList) {
            this.bookList = bookList;
        }
    }
}
