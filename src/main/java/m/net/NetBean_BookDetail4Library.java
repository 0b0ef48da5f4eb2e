/*
 * Wraps a single Book as its data property, extending NetBean_base1.
 */
package m.net;

import com.quanozo.business.bean.Book;

public class NetBean_BookDetail4Library extends NetBean_base1
{
    private Book data;

    public Book getData() {
        return data;
    }
    public void setData(Book data) {
        this.data = data;
    }
}
