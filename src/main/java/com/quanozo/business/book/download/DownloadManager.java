/*
 * Wraps FileDownloader for ReaderResource chains linked by nextResource. addTask skips finished
 * resources, installs ones already downloaded, or starts the next downloadable piece; each piece's
 * DownloadListener calls startTasks again on completion until the chain is ready.
 * InstallManager.install then reports through onComplete, which posts an UnZipEvent. Each task's
 * id is generated from its URL and temp path, so start, pause, status and clear address the same
 * task as long as getTempPath stays stable.
 */
package com.quanozo.business.book.download;

import android.app.Application;

import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.sdk.helper.Log;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DownloadManager implements InstallManager.Complete {

    public static final String DOWNLOAD_WITH_MOBILE_DATA = "mobile_download_mode";

    /**
     * Negative state codes shared with BookDownloadEvent2.eventType; NONE marks a library status
     * with no mapping.
     */
    public static final int PENDING = -5;
    public static final int PROGRESS = -3;
    public static final int COMPLETED = -2;
    public static final int PAUSED = -4;
    public static final int ERROR = -1;
    public static final int NONE = -7;

    /**
     * Shared by all tasks: the latest addTask that gets past the install checks sets it, and
     * pieces started later from a listener use whatever value is current then.
     */
    private boolean isWifiOnly;

    DownloadManager(Application application) {
        FileDownloader.setupOnApplicationOnCreate(application);
    }

    void addTask(ReaderResource resource, boolean isWifiOnly) {
        // 检查是否已经下载安装完成
        if (resource.isAllInstalled()) {
            return;
        }

        // Installing needs no network, so isWifiOnly is left unchanged.
        if (resource.isReadyForInstall()) { // 下载完成但是未安装
            InstallManager.install(resource, this);
            return;
        }

        this.isWifiOnly = isWifiOnly;

        startTasks(resource);
    }

    void startTasks(ReaderResource readyResource) {
        ReaderResource resourceForDownload = readyResource.getNextDownloadableResource();
        if (resourceForDownload != null) {
            FileDownloader.getImpl().create(resourceForDownload.url)
                    .setPath(ReaderResource.getTempPath(resourceForDownload))
                    .setWifiRequired(isWifiOnly)
                    .setListener(new DownloadListener(readyResource, DownloadManager.this))
                    .setSyncCallback(true)
                    .start();
        } else {
            Log.se("no available resource for download");
        }
    }

    /**
     * Walks the whole chain, pausing each pending or progressing piece; the do-while needs a
     * non-null resource.
     */
    void pauseTask(ReaderResource resource) {
        ReaderResource resourceForCheck = resource;
        do {
            if (isDownloading(resourceForCheck)) {
                String path = ReaderResource.getTempPath(resourceForCheck);
                int downloadId = FileDownloadUtils.generateId(resourceForCheck.url, path);
                // When the library reports zero tasks paused, PAUSED is posted here so subscribers
                // still see the pause.
                if (FileDownloader.getImpl().pause(downloadId) == 0) {
                    Log.se("pause task with no running tasks");
                    SelfManageMessageCenter.post(new BookDownloadEvent2(DownloadManager.PAUSED, resourceForCheck.book.getBookCode()));
                }
            }
            resourceForCheck = resourceForCheck.nextResource;
        } while (resourceForCheck != null);
    }

    /**
     * Clears each piece's task record and temp file, whether or not it is running.
     */
    void deleteTask(ReaderResource resource) {
        ReaderResource resourceForCheck = resource;
        do {
            String path = ReaderResource.getTempPath(resourceForCheck);
            int downloadId = FileDownloadUtils.generateId(resourceForCheck.url, path);
            FileDownloader.getImpl().clear(downloadId, path);
            resourceForCheck = resourceForCheck.nextResource;
        } while (resourceForCheck != null);
    }

    boolean isDownloading(ReaderResource resource) {
        int resourceStatus = getResourceStatus(resource);
        return resourceStatus == PENDING || resourceStatus == PROGRESS;
    }

    // 将下载库的状态码映射为本类的状态
    private int getResourceStatus(ReaderResource resource) {
        int downloadId;
        String path = ReaderResource.getTempPath(resource);
        downloadId = FileDownloadUtils.generateId(resource.url, path);
        // Several library codes fold into each state; any code not listed gives NONE, which
        // isDownloading treats as not downloading.
        switch (FileDownloader.getImpl().getStatus(downloadId, path)) {
            case -4:
            case 2:
            case 3:
            case 5:
            case 6:
                return PROGRESS;
            case -3:
            case 4:
                return COMPLETED;
            case -2:
                return PAUSED;
            case -1:
                return ERROR;
            case 1:
            case 10:
            case 11:
                return PENDING;
        }
        return NONE;
    }

    @Override
    public void onComplete(ReaderResource resource, boolean isSuccess) {
        SelfManageMessageCenter.post(new UnZipEvent(resource.book.getBookCode(), isSuccess));
    }

}
