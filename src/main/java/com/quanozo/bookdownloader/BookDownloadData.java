/*
 * Holds the changing state of one book download, shared by two sides. BookDownloader writes the
 * status, progress, error and task id as library events arrive. The screens read those values and
 * register a listener. Most setters return the object, so a caller can chain them after
 * newBookDownloadInstance; setError and setTaskId return nothing.
 */
package com.quanozo.bookdownloader;

/**
 * State of one book download, keyed by its book code: where the zip goes and is unzipped to, the
 * state the buttons show, the progress in percent (of the download, then of the unzip) and the
 * last error. Made by BookDownloader.newBookDownloadInstance.
 */
public class BookDownloadData {

    private final String bookCode;
    private final String url;
    private final String zippath;
    private String unzippath;
    private String name;
    private boolean wifi;
    private boolean syncCallback;
    /**
     * Starts as STOP, so a book whose download never began reads as stopped, the same answer
     * getStatus gives for an unknown code.
     */
    private BookDownloadStatus uiStatus = BookDownloadStatus.STOP;
    /**
     * Runs from 0 to 100. It reaches 100 when the download completes, then unzip resets it to 0,
     * so the same field counts twice.
     */
    private int progress;
    private DownloadError error;
    private BookDownloadCallback listener;
    /**
     * Id given by the download library in startBookDownload; it stays 0 until then, and pause and
     * clear use it to find the task.
     */
    private int taskId;

    /**
     * Package-private, so screens get instances only through newBookDownloadInstance, which also
     * registers them under the book code.
     */
    BookDownloadData(String bookCode, String url, String zippath, boolean wifi) {
        this.bookCode = bookCode;
        this.url = url;
        this.zippath = zippath;
        this.wifi = wifi;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getUrl() {
        return url;
    }

    public String getZippath() {
        return zippath;
    }

    public String getUnzippath() {
        return unzippath;
    }

    public BookDownloadData setUnzippath(String unzippath) {
        this.unzippath = unzippath;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * The name appears inside the error messages BookDownloader builds, where a null name shows as
     * the text null.
     */
    public BookDownloadData setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Whether the download may only run on WiFi.
     */
    public boolean isWifi() {
        return wifi;
    }

    /**
     * Read only when startBookDownload creates the library task, so a change here affects the next
     * start, not a running download.
     */
    public BookDownloadData setIswifi(boolean wifi) {
        this.wifi = wifi;
        return this;
    }

    /**
     * Whether the listener is called on the main thread.
     */
    public boolean isSyncCallback() {
        return syncCallback;
    }

    public BookDownloadData setSyncCallback(boolean syncCallback) {
        this.syncCallback = syncCallback;
        return this;
    }

    public BookDownloadStatus getUIStatus() {
        return uiStatus;
    }

    public BookDownloadData setUIStatus(BookDownloadStatus uiStatus) {
        this.uiStatus = uiStatus;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public BookDownloadData setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    /**
     * The last failure, until a screen has shown it and cleared it with setError(null).
     */
    public DownloadError getError() {
        return error;
    }

    public void setError(DownloadError error) {
        this.error = error;
    }

    public BookDownloadCallback getListener() {
        return listener;
    }

    public BookDownloadData setListener(BookDownloadCallback listener) {
        this.listener = listener;
        return this;
    }

    int getTaskId() {
        return taskId;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public static class DownloadError {
        private final String errorStr;

        public DownloadError(String errorStr) {
            this.errorStr = errorStr;
        }

        public boolean isError() {
            // Always true for any DownloadError; having no error is shown by a null from getError,
            // not by an instance.
            return true;
        }

        public String getErrorStr() {
            return errorStr;
        }
    }
}
