/*
 * Turns FileDownloader callbacks for one piece of a ReaderResource chain into BookDownloadEvent2
 * posts tagged with the book code. Each started piece gets its own listener holding the resource
 * passed to startTasks, which computes progress from the piece's URL and byte counts. On
 * completion the listener either starts the install or asks DownloadManager for the next piece, so
 * a chain downloads one piece at a time.
 */
package com.quanozo.business.book.download;

import com.quanozo.business.R;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.sdk.helper.ToastHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;

/**
 * 下载回调
 */
class DownloadListener extends FileDownloadListener {

    private ReaderResource mResource;

    private DownloadManager mDownloadManager;

    public DownloadListener(ReaderResource resource, DownloadManager downloadManager) {
        mResource = resource;
        mDownloadManager = downloadManager;
    }

    private String getBookCode() {
        return mResource.book.getBookCode();
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        SelfManageMessageCenter.post(new BookDownloadEvent2(DownloadManager.PENDING, getBookCode(), mResource.calculateProgress(task.getUrl(), soFarBytes, totalBytes)));
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        SelfManageMessageCenter.post(new BookDownloadEvent2(DownloadManager.PROGRESS, getBookCode(), mResource.calculateProgress(task.getUrl(), soFarBytes, totalBytes)));
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // 完成时进行检察
        if (mResource.isReadyForInstall()) {
            SelfManageMessageCenter.post(new BookDownloadEvent2(DownloadManager.COMPLETED, getBookCode()));
            InstallManager.install(mResource, mDownloadManager);
        } else {
            // 当前资源下载完，开始下载孩子资源
            mDownloadManager.startTasks(mResource);
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        SelfManageMessageCenter.post(new BookDownloadEvent2(DownloadManager.PAUSED, getBookCode()));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        SelfManageMessageCenter.post(new BookDownloadEvent2(DownloadManager.ERROR, getBookCode()));
        // Running out of space pauses every FileDownloader task, not only this one; any other
        // error just shows a generic toast.
        if (e instanceof FileDownloadOutOfSpaceException) {
            ToastHelper.showToast(R.string.download_failed_memory_not_enough);
            FileDownloader.getImpl().pauseAll();
        } else
            ToastHelper.showToast(R.string.download_failed);
    }
}
