/*
 * Immutable message pairing a book with whether it was selected or deselected.
 */
package com.ralnevik.home.store;

import com.quanozo.business.bean.Book;

public class BookSelectEvent {

    public BookSelectEvent(Book mBook, boolean select) {
        this.mBook = mBook;
        this.select = select;
    }

    private boolean select;
    private Book mBook;

    public boolean isSelect() {
        return select;
    }

    public Book getBook() {
        return mBook;
    }
}
