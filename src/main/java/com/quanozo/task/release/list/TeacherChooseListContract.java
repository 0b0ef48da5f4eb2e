/*
 * Declares the book-list view and a presenter that can switch the shown rows between released and
 * unreleased books.
 */
package com.quanozo.task.release.list;

import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.ListContract;

public interface TeacherChooseListContract {
    interface View extends ListContract.View<Book> {
    }

    interface Presenter extends ListContract.Presenter {
        void showReleased();
        void showUnReleased();
    }
}
