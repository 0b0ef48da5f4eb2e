/*
 * Gson target for an installed book's bookInfo.json; only resourceVersion is compared, in
 * BookManager.isBookUp2Date.
 */
package com.quanozo.business.book.download;

public class BookLocalInfo {
    public String bookCode;
    public String readerVersion;
    public String resourceVersion;
}
