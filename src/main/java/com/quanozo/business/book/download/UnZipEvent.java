/*
 * Carries the outcome of unpacking one book's resources; isSame matches it to a book code and is
 * false whenever the stored code is null.
 */
package com.quanozo.business.book.download;

public class UnZipEvent {
    private String mBookCode;
    private boolean success;

    public UnZipEvent(String bookCode, boolean success) {
        mBookCode = bookCode;
        this.success = success;
    }

    public boolean isSame(String bookCode) {
        return mBookCode != null && mBookCode.equals(bookCode);
    }

    public String getBookCode() {
        return mBookCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
