/*
 * Holds a page of Book entries in bookList, with count as the total across all pages, so count can
 * exceed the size of bookList. count stays 0 when its key is missing.
 */
package m.net;

import com.quanozo.business.bean.Book;

import java.util.List;

/**
 * One page of a domain's books and the count of all books that match.
 */
public class NetBean_queryBookListByDomain extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int count;
        private List<Book> bookList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Book> getBookList() {
            return bookList;
        }

        public void setBookList(List<Book> bookList) {
            this.bookList = bookList;
        }
    }
}
