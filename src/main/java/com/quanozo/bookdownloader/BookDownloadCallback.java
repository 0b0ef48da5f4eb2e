/*
 * Callback contract for one book download: pending, progress and paused report bytes received
 * against the total, error carries the failure, and the unzip hooks and onDestory identify the
 * book by its code rather than its download data.
 */
package com.quanozo.bookdownloader;

public interface BookDownloadCallback
{
    void pending(BookDownloadData bookDownloadData, int soFarBytes, int totalBytes);
    void progress(BookDownloadData bookDownloadData, int soFarBytes, int totalBytes);
    void paused(BookDownloadData bookDownloadData, int soFarBytes, int totalBytes);
    void error(BookDownloadData bookDownloadData, Throwable e);
    void onEnd(BookDownloadData bookDownloadData);
    void completed(BookDownloadData bookDownloadData);
    void warn(BookDownloadData bookDownloadData);
    void onUnzipBegin(String bookCode);
    void onUnzipProgress(String bookCode,int progress);
    void onUnzipEnd(String bookCode);
    void onDestory(String bookCode);
}
