/*
 * Defines the search screen's roles: Holder supplies the keyword, View adds history display to a
 * Book list view, and Presenter adds start and clear while also serving as a Holder.
 */
package com.quanozo.books.search;

import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.ListContract;

import java.util.List;

public interface SearchContract {

    interface Holder {
        String getKeyword();
    }

    interface View extends ListContract.View<Book> {
        void showHistory(List<String> list);
    }

    interface Presenter extends ListContract.Presenter,Holder {

        void start();

        void clear();
    }
}
