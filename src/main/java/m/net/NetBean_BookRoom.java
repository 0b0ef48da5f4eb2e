/*
 * Carries a list of Book under data, read through getData.
 */
package m.net;

import com.quanozo.business.bean.Book;

import java.util.List;

public class NetBean_BookRoom extends NetBean_base1
{
    private List<Book> data;

    public List<Book> getData() {
        return data;
    }
}
