/*
 * Opens a book's detail page through the router, choosing page 5001 only for a teacher or head
 * master when courses are enabled and the book is a course, otherwise 4001.
 */
package com.quanozo.business.book;

import android.view.View;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.sdk.router.Router;

public class BookDetailHelper {

    public static void jump(View root, Book book) {
        Router.with(root)
                .page(UserControl.isTeacher() || UserControl.isHeadMaster()
                        ? (UserControl.isCourseEnabled() && book.isCourse()
                        ? 5001
                        : 4001)
                        : 4001)
                .query("bookCode", book.getBookCode())
                .go();
    }
}
