/*
 * Static entry point for book downloads and installs. download, pause and isDownloading delegate
 * to one shared DownloadManager, using a book's main resource when given a Book, while install
 * checks and removal work directly on files under the app's files directory. setup must run before
 * any method that uses sDownloadManager. A book counts as installed when its resource path exists
 * in its install directory.
 */
package com.quanozo.business.book.download;

import android.app.Application;
import android.text.TextUtils;

import com.quanozo.business.bean.Book;
import com.quanozo.business.util.FileControl;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.util.ApplicationHolder;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class BookManager {

    private static DownloadManager sDownloadManager;

    /**
     * The DownloadManager constructor also initialises FileDownloader with the application.
     */
    public static void setup(Application app) {
        sDownloadManager = new DownloadManager(app);
    }

    public static File getBookInstallDirAsFile(String bookCode) {
        return new File(ApplicationHolder.getContext().getFilesDir(), FileControl.getDir_BookUnzipBook(bookCode));
    }

    public static String getBookInstallDir(String bookCode) {
        return getBookInstallDirAsFile(bookCode).getPath();
    }

    public static boolean isBookInstalled(String bookCode) {
        return new File(getBookInstallDirAsFile(bookCode), AppInfo.getBookResourcePath()).exists();
    }

    /**
     * Looks for component/education beneath the same resource path isBookInstalled checks.
     */
    public static boolean isBookTeachModeInstalled(String bookCode) {
        File root = new File(getBookInstallDir(bookCode), AppInfo.getBookResourcePath());
        return new File(root, "component" + File.separator + "education").exists();
    }

    public static void download(Book book, boolean isWifiOnly) {
        ReaderResource mainResource = book.getMainResource();
        sDownloadManager.addTask(mainResource, isWifiOnly);
    }

    public static void download(ReaderResource resource, boolean isWifiOnly) {
        sDownloadManager.addTask(resource, isWifiOnly);
    }

    public static void pause(Book book) {
        sDownloadManager.pauseTask(book.getMainResource());
    }

    public static void pause(ReaderResource resource) {
        sDownloadManager.pauseTask(resource);
    }

    /**
     * The download task and its temp file go first, then the install directory, then the book and
     * parenting temp files by book code.
     */
    public static void uninstall(Book book) {
        sDownloadManager.deleteTask(book.getMainResource());
        deleteIfExist(getBookInstallDirAsFile(book.getBookCode()));
        delete(book.getBookCode());
    }

    public static void delete(String bookCode) {
        File file = new File(ReaderResource.getTempPath(bookCode, "book"));
        deleteIfExist(file);
        file = new File(ReaderResource.getTempPath(bookCode, "parenting"));
        deleteIfExist(file);
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory; a failed delete is logged and the walk continues.
     */
    private static void deleteIfExist(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    deleteIfExist(file1);
                }
            }
            if (!file.delete()) {
                Log.se("failed to delete file: " + file.getPath());
            }
        }
    }


    /**
     * TextUtils.equals treats two nulls as equal, so a missing version on both sides counts as
     * current.
     */
    public static boolean isBookUp2Date(String bookCode, String remoteVersion) {
        File file = new File(getBookInstallDirAsFile(bookCode), "bookInfo.json");
        try {
            FileReader reader = new FileReader(file);
            BookLocalInfo bookLocalInfo = new Gson().fromJson(reader, BookLocalInfo.class);
            reader.close();
            return TextUtils.equals(bookLocalInfo.resourceVersion, remoteVersion);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable info file (FileNotFoundException is an IOException) counts
            // as up to date, so no reinstall follows.
            return true;
        }
    }

    /**
     * IllegalStateException from the library is printed and swallowed.
     */
    public static void shutDown() {
        try {
            FileDownloader.getImpl().pauseAll();
            FileDownloader.getImpl().unBindService();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static boolean isDownloading(Book book) {
        return sDownloadManager.isDownloading(book.getMainResource());
    }

    public static boolean isDownloading(ReaderResource resource) {
        return sDownloadManager.isDownloading(resource);
    }
}
