/*
 * Event carrying a DownloadManager state code, the book code it concerns and, for pending and
 * progress events, a computed progress value; isSame returns false for a null code.
 */
package com.quanozo.business.book.download;

public class BookDownloadEvent2 {

    public int eventType;
    public int progress;
    public String bookCode;

    public BookDownloadEvent2(int eventType, String bookCode) {
        this.eventType = eventType;
        this.bookCode = bookCode;
    }

    public BookDownloadEvent2(int eventType, String bookCode, int progress) {
        this.eventType = eventType;
        this.bookCode = bookCode;
        this.progress = progress;
    }

    public boolean isSame(String bookCode) {
        return bookCode != null && bookCode.equals(this.bookCode);
    }
}
