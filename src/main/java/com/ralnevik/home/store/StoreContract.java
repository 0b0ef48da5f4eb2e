/*
 * Store list view and presenter contract: the generic list contract plus showing and applying a
 * filter name.
 */
package com.ralnevik.home.store;

import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.ListContract;

public interface StoreContract {
    interface View extends ListContract.View<Book> {

        void showFilterName(String filterName);
    }

    interface Presenter extends ListContract.Presenter {

        void filter(String filterName);
    }
}
