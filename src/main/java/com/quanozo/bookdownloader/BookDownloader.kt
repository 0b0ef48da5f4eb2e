/*
 * Drives book downloads through the FileDownloader library and unzips finished zips on a small
 * pool. Callers create a BookDownloadData with newBookDownloadInstance, set its unzip path, name
 * and listener, then call startBookDownload. Library events reach the single listener object,
 * which finds the data again by the book code stored as the task's tag. notify hands each event to
 * the data's callback, moving it to the main thread when syncCallback is set. The tasks map is the
 * only registry: once an entry is removed by deleteTask, stopAll or a finished unzip, later
 * library events for that book go unreported.
 */
package com.quanozo.bookdownloader

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads book zips and unzips them. Each download is a BookDownloadData kept under its book
 * code until it has been unzipped or deleted. A finished download moves to UNZIP; a failed
 * download or unzip moves to STOP with an error for the screens to show (a failed unzip also
 * drops the zip, so the book is downloaded again).
 */
object BookDownloader {

    private const val TAG = "BookDownloader"

    /**
     * Keyed by book code; a concurrent map because library callbacks and unzip jobs on other
     * threads read and change it alongside callers.
     */
    private val tasks = ConcurrentHashMap<String, BookDownloadData>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Two threads, so at most two unzips run at once and further ones wait in the queue.
     */
    private val mainPool: ExecutorService = Executors.newFixedThreadPool(2)
    private val shortTimeThread: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Binds the downloader to the app; logLevel as in setLogLV.
     */
    fun init(context: Context, logLevel: Int) {
        // Uses the application context, so the library holds no reference to an activity.
        FileDownloader.setupOnApplicationOnCreate(context.applicationContext as Application)
        setLogLV(logLevel)
    }

    /**
     * 0 silences the download log; 6 prints every level.
     */
    fun setLogLV(level: Int) {
        DownloadLogcat.LOG_LEVEL = level
    }

    /**
     * Pool for longer work such as unzipping.
     */
    fun getMainPool(): ExecutorService = mainPool

    /**
     * Pool for short jobs.
     */
    fun getShortTimeThread(): ExecutorService = shortTimeThread

    fun newBookDownloadInstance(bookcode: String, url: String, zippath: String, wifi: Boolean): BookDownloadData {
        val data = BookDownloadData(bookcode, url, zippath, wifi)
        // Replaces any earlier data under the same code; events for that book then update only the
        // new object.
        tasks[bookcode] = data
        return data
    }

    fun getDownloadData(bookcode: String?): BookDownloadData? = if (bookcode == null) null else tasks[bookcode]

    /**
     * STOP for a book with no download.
     */
    fun getStatus(bookcode: String?): BookDownloadStatus = getDownloadData(bookcode)?.getUIStatus() ?: BookDownloadStatus.STOP

    fun startBookDownload(data: BookDownloadData) {
        // Clears the last error and marks START before the library call, so a screen sees the
        // restart even if the first event comes later.
        data.setError(null)
        data.setUIStatus(BookDownloadStatus.START)
        DownloadLogcat.i(TAG, "start " + data.bookCode + " " + data.url)
        // The book code is stored as a tag so the shared listener can map every event back to this
        // data. With sync callback on, the library calls that listener on its own thread, and
        // notify moves events to the main thread when the data asks for it.
        val id = FileDownloader.getImpl().create(data.url)
                .setPath(data.zippath)
                .setWifiRequired(data.isWifi)
                .setTag(R.id.BOOKCODE, data.bookCode)
                .setSyncCallback(true)
                .setListener(listener)
                .start()
        data.setTaskId(id)
    }

    fun pauseDownload(data: BookDownloadData?) {
        if (data == null) return
        // Marks PAUSED at once; the library's paused event sets it again when the pause takes
        // effect.
        data.setUIStatus(BookDownloadStatus.PAUSED)
        FileDownloader.getImpl().pause(data.getTaskId())
    }

    /**
     * Forgets the download and drops its partial zip.
     */
    fun deleteTask(bookcode: String?) {
        // Removing the entry first means any events that the pause and clear still produce find no
        // data and are dropped.
        val data = (if (bookcode == null) null else tasks.remove(bookcode)) ?: return
        FileDownloader.getImpl().pause(data.getTaskId())
        // Deletes the library's record of the task and its partial file at zippath, so a later
        // start begins from zero.
        FileDownloader.getImpl().clear(data.getTaskId(), data.zippath)
        // The listener is still reached because data is held here after leaving the map.
        notify(data) { it.onDestory(data.bookCode) }
    }

    /**
     * Pauses every download and forgets them, e.g. when the user signs out.
     */
    fun stopAll() {
        // Pauses every library task and empties the map without calling any listener, so neither
        // onDestory nor onEnd fires.
        FileDownloader.getImpl().pauseAll()
        tasks.clear()
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }

    private fun notify(data: BookDownloadData, call: (BookDownloadCallback) -> Unit) {
        val callback = data.listener ?: return
        // Posts only when syncCallback is set and the caller is off the main thread. Otherwise the
        // callback runs on the current thread, which for library events and unzip progress is a
        // worker thread.
        if (data.isSyncCallback && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { call(callback) }
        } else {
            call(callback)
        }
    }

    private fun fail(data: BookDownloadData, message: String, e: Throwable) {
        DownloadLogcat.e(TAG, data.bookCode + ": " + e)
        // STOP plus a stored error lets a screen that opens later still show the failure, until it
        // clears the error.
        data.setUIStatus(BookDownloadStatus.STOP)
        data.setError(BookDownloadData.DownloadError(message))
        notify(data) {
            // error then onEnd, so a listener that only tracks the end of a book's work hears
            // about failures too.
            it.error(data, e)
            it.onEnd(data)
        }
    }

    private fun unzip(data: BookDownloadData) {
        // Progress restarts at 0 here and from then on counts the unzip percent reported by
        // decompress.
        data.setUIStatus(BookDownloadStatus.UNZIP)
        data.setProgress(0)
        notify(data) { it.onUnzipBegin(data.bookCode) }
        mainPool.execute {
            try {
                ZIPUtils.decompress(data.zippath, data.unzippath, null) { p ->
                    data.setProgress(p)
                    notify(data) { it.onUnzipProgress(data.bookCode, p) }
                }
                // The zip is deleted and the entry leaves the map only after a clean unzip;
                // getStatus then reads STOP again for the book.
                File(data.zippath).delete()
                tasks.remove(data.bookCode)
                notify(data) {
                    it.onUnzipEnd(data.bookCode)
                    it.onEnd(data)
                }
            } catch (e: Exception) {
                // Both the zip and any partial unzip folder are removed, so the next try downloads
                // afresh instead of unzipping a bad file.
                File(data.zippath).delete()
                data.unzippath?.let { deleteFile(File(it)) }
                fail(data, "《" + data.name + "》解压失败，请重新下载", e)
            }
        }
    }

    private val listener = object : FileDownloadListener() {
        // Null when the book was deleted, or everything was stopped, after the task began; every
        // handler then returns early.
        private fun dataOf(task: BaseDownloadTask): BookDownloadData? = getDownloadData(task.getTag(R.id.BOOKCODE) as String?)

        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            val data = dataOf(task) ?: return
            notify(data) { it.pending(data, soFarBytes, totalBytes) }
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            val data = dataOf(task) ?: return
            // Skips the update when the size is unknown (0 or less). The product is a Long so
            // large files cannot overflow: 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
            // 60,000,000 = 50.
            if (totalBytes > 0) {
                data.setProgress((soFarBytes * 100L / totalBytes).toInt())
            }
            notify(data) { it.progress(data, soFarBytes, totalBytes) }
        }

        override fun completed(task: BaseDownloadTask) {
            val data = dataOf(task) ?: return
            // The completed callback is handed on before unzip switches the status to UNZIP and
            // queues the unzip job on mainPool.
            data.setProgress(100)
            notify(data) { it.completed(data) }
            unzip(data)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            val data = dataOf(task) ?: return
            data.setUIStatus(BookDownloadStatus.PAUSED)
            notify(data) { it.paused(data, soFarBytes, totalBytes) }
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            val data = dataOf(task) ?: return
            fail(data, "《" + data.name + "》下载失败，请检查网络", e)
        }

        override fun warn(task: BaseDownloadTask) {
            val data = dataOf(task) ?: return
            notify(data) { it.warn(data) }
        }
    }
}
