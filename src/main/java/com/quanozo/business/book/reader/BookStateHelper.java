/*
 * A book is readable only when it is not expired, not off shelf and flagged readable.
 */
package com.quanozo.business.book.reader;

import com.quanozo.business.bean.Book;

public class BookStateHelper {
    public static boolean isBookReadable(Book book) {
        return !book.isExpired() && !book.isOffShelf() && book.isReadable();
    }
}
