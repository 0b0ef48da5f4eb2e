/*
 * Queues downloads for a batch of books once DownloadHelper's network check passes, handing its
 * Boolean on as isWifiOnly.
 */
package com.quanozo.business.book.download;

import android.support.v4.app.FragmentActivity;

import com.quanozo.business.bean.Book;
import com.quanozo.sdk.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BookDownloadHelper implements Callback<Boolean> {
    private Callback<Integer> mCallback;
    private Collection<Book> mList;

    public BookDownloadHelper() {

    }

    public BookDownloadHelper(Collection<Book> books) {
        mList = books;
    }

    public BookDownloadHelper(Book book) {
        mList = new ArrayList<>(1);
        mList.add(book);
    }


    public void setList(Collection<Book> list) {
        mList = list;
    }

    public void start(FragmentActivity activity, Callback<Integer> callback) {
        mCallback = callback;
        new DownloadHelper(activity, this).start();
    }

    public void start(FragmentActivity activity) {
        start(activity, null);
    }

    /**
     * Removes already installed books from the given collection itself, reports the number removed
     * if a callback was set, then queues the rest. Example: five books with two installed report 2
     * and queue three. The list reference is dropped afterwards, so another start needs setList.
     */
    @Override
    public void callback(Boolean aBoolean) {
        int originSize = mList.size();
        for (Iterator<Book> it = mList.iterator(); it.hasNext(); ) {
            Book book = it.next();
            if (BookManager.isBookInstalled(book.getBookCode())) {
                it.remove();
            }
        }
        if (mCallback != null) {
            int left = originSize - mList.size();
            mCallback.callback(left);
        }
        if (mList.size() == 0) return;
        for (Book book : mList) {
            download(book, aBoolean);
        }
        mList = null;
    }

    /**
     * A book whose installed version differs is wiped before its main resource is queued; an
     * unreadable info file counts as current.
     */
    private void download(Book book, boolean isWifiOnly) {
        if (!BookManager.isBookUp2Date(book.getBookCode(), book.getBookResourceVersion())) {
            BookManager.uninstall(book);
        }
        BookManager.download(book, isWifiOnly);
    }
}
