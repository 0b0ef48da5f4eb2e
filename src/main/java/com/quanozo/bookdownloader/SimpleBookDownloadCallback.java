/*
 * Gives every BookDownloadCallback event an empty body, so a screen can subclass it and override
 * only what it shows. In BookDownloader, onEnd follows both a finished unzip and any failure, and
 * onDestory follows deleteTask.
 */
package com.quanozo.bookdownloader;

/**
 * Download callback that does nothing; subclasses override the events they need.
 */
public abstract class SimpleBookDownloadCallback implements BookDownloadCallback {

    @Override
    public void pending(BookDownloadData bookDownloadData, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(BookDownloadData bookDownloadData, int soFarBytes, int totalBytes) {
    }

    @Override
    public void paused(BookDownloadData bookDownloadData, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(BookDownloadData bookDownloadData, Throwable e) {
    }

    @Override
    public void onEnd(BookDownloadData bookDownloadData) {
    }

    @Override
    public void completed(BookDownloadData bookDownloadData) {
    }

    @Override
    public void warn(BookDownloadData bookDownloadData) {
    }

    @Override
    public void onUnzipBegin(String bookCode) {
    }

    /**
     * progress here is the unzip percent, while the progress event above carries raw byte counts.
     */
    @Override
    public void onUnzipProgress(String bookCode, int progress) {
    }

    @Override
    public void onUnzipEnd(String bookCode) {
    }

    @Override
    public void onDestory(String bookCode) {
    }
}
