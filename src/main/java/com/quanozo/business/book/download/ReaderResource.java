/*
 * Describes one downloadable zip of a book and links the book's zips into a chain through
 * nextResource, with the head standing for the whole set. Download and install state are never
 * stored. A resource counts as downloaded while its temp zip exists and as installed while its
 * resource path exists, and the chain methods walk from this node to the end.
 */
package com.quanozo.business.book.download;

import android.os.Environment;

import com.quanozo.business.bean.Book;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.util.ApplicationHolder;

import java.io.File;

// 某一本绘本的绘本资源
public class ReaderResource {
    public static final String RESOURCE_TYPE_BOOK = "book";
    public static final String RESOURCE_TYPE_PARENTING = "parenting";
    public Book book;
    public String resourceType;
    public String url;
    public long resourceSize;

    /**
     * Null on the last node; every chain walk stops there.
     */
    public ReaderResource nextResource;

    /**
     * Only the File is cached; exists is asked again on every call.
     */
    private File mInstallFile;
    private File mDownloadFile;

    // 该资源下载完成后会被安装到哪里
    public File getInstallPath() {
        // Book zips unpack straight into the book's folder and parenting zips into its resource
        // subfolder; any other type throws.
        File bookCodeDir = BookManager.getBookInstallDirAsFile(book.getBookCode());
        switch (resourceType) {
            case RESOURCE_TYPE_BOOK:
                return bookCodeDir;
            case RESOURCE_TYPE_PARENTING:
                return new File(bookCodeDir, AppInfo.getBookResourcePath());
        }
        throw new IllegalArgumentException("resource type is not valid");
    }

    // 是否已经安装
    public boolean isInstalled() {
        if (mInstallFile == null) {
            mInstallFile = getResourcePath();
        }
        return mInstallFile.exists();
    }

    // 是否已经下载
    private boolean isDownloaded() {
        if (mDownloadFile == null) {
            mDownloadFile = new File(getTempPath(this));
        }
        return mDownloadFile.exists();
    }

    // 某个绘本是否已经下载完并安装完毕
    public boolean isAllInstalled() {
        // The &= keeps walking after a false, so every node's file is checked.
        boolean allInstalled = true;
        ReaderResource node = this;
        do {
            allInstalled &= node.isInstalled();
            node = node.nextResource;
        } while (node != null);
        return allInstalled;
    }

    public boolean isReadyForInstall() {
        // True once every node in the chain is either installed or has its zip downloaded.
        return getNextDownloadableResource() == null;
    }

    // 是否仍然需要安装
    public boolean needInstall() {
        return !isInstalled() && isDownloaded();
    }

    // 下一个需要下载的资源
    public ReaderResource getNextDownloadableResource() {
        ReaderResource resource = this;
        ReaderResource found = null;
        do {
            if (!resource.isInstalled() && !resource.isDownloaded()) {
                found = resource;
                break;
            }
            resource = resource.nextResource;
        } while (resource != null);
        return found;
    }

    // 资源已安装位置
    private File getResourcePath() {
        // This is the path tested for installed, not the unzip target. A book counts as installed
        // once its zip has created the resource subfolder, and parenting once component/education
        // exists inside it.
        File completeBookDir = new File(BookManager.getBookInstallDir(book.getBookCode()), AppInfo.getBookResourcePath());
        switch (resourceType) {
            case RESOURCE_TYPE_BOOK:
                return completeBookDir;
            case RESOURCE_TYPE_PARENTING:
                return new File(completeBookDir, "component"+ File.separator +"education");
        }
        throw new IllegalArgumentException("resource type is not valid");
    }

    // 动态重新计算下载进度百分比
    public int calculateProgress(String url, int bytesRead, int contentLength) {
        // The node whose url matches takes contentLength as its size, and every other node not
        // installed adds its resourceSize to both totals. With one such node of 40 and 30 of 60
        // bytes read, (30+40)/(60+40) gives 70.
        int originSize = contentLength, originRead = bytesRead;
        ReaderResource node = this;
        do {
            if (node.url.equals(url)) {
                if (node.resourceSize != contentLength) {
                    node.resourceSize = contentLength;
                }
            } else if (!node.isInstalled()) {
                originSize += node.resourceSize;
                originRead += node.resourceSize;
            }
            node = node.nextResource;
        } while (node != null);
        // A zero total returns 0 instead of dividing by it.
        if (originSize == 0) {
            return 0;
        } else {
            return (int) ((originRead * 1.0f / originSize) * 100f);
        }
    }

    public static String getTempPath(String bookCode, String resourceType) {
        File downloadDir = new File(ApplicationHolder.getContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        String fileName;
        // Book code B1 gives B1.zip for the book type and B1_parenting.zip for parenting; every
        // non-book type gets the suffix.
        if (RESOURCE_TYPE_BOOK.equals(resourceType)) {
            fileName = bookCode + ".zip";
        } else {
            fileName = bookCode + "_" + resourceType + ".zip";
        }
        return new File(downloadDir, fileName).getPath();
    }

    public static String getTempPath(ReaderResource resource) {
        return getTempPath(resource.book.getBookCode(), resource.resourceType);
    }
}
