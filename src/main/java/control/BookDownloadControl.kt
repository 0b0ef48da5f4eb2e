/*
 * Starts and deletes downloads of student-book and teaching-aid zips through BookDownloader.
 * download checks the network, picks the uid from teacher or parent data, asks for confirmation on
 * mobile data except for TeachZip, and then calls newBookDownload. newBookDownload reuses or
 * creates the task keyed by bookcode and attaches a listener that posts sticky EventBus events
 * (105 for download state, 106 for unzip progress, 107 for unzip end). Codes with the "t" prefix
 * start at once; other codes are first registered with the server through
 * NetControl2.addBookToStudy. deleteBook removes both paths and the task.
 */
package control

import android.app.Activity
import com.quanozo.bookdownloader.BookDownloadData
import com.quanozo.bookdownloader.BookDownloadStatus
import com.quanozo.bookdownloader.BookDownloader
import com.quanozo.bookdownloader.SimpleBookDownloadCallback
import com.jalrefen.R
import debug.LogDebug
import java.io.File
import m.MessageEvent
import m.net.NetBean_AddBookToStudy
import me.drakeet.materialdialog.MaterialDialog
import net.SimpleCacheAndSuccesSameNetCallback
import org.greenrobot.eventbus.EventBus
import parent.home.c.ParentHomeControl
import parent.m.ParentModuleData
import teacher.m.TeacherData
import util.NetUtil
import util.ToastUtils

/**
 * 书籍下载控制
 *
 */
object BookDownloadControl {

    /**
     * 4g下的对话框回调
     */
    interface DialogCallback {
        /**
         * 点击了下载，wifi和4g均可在次回调
         */
        fun yes()
    }

    /**
     * 书籍下载的类型，学生用书zip，教辅zip
     */
    enum class BookType {
        BookZip,
        TeachZip
    }

    /**
     * Teaching-aid tasks are keyed by this prefix plus the book code, so "123" becomes "t123".
     */
    val teacherBookDownloadSourcePrefix = "t"

    /**
     * Kotlin string concatenation turns a null bookcode into "tnull" rather than returning null.
     */
    fun getTeacherBookDownloadSourcePrefix(bookcode: String?):String?{
        return teacherBookDownloadSourcePrefix+bookcode
    }


    /**
     * 下载
     *
     * @param type 如果type为 教辅，则bookcode将会加上了前缀，所有要取消下载的时候注意调用getTeacherBookDownloadSourcePrefix(bookcode)
     */
    fun download(type:BookType,isTeacher:Boolean, actvity: Activity, url: String, bookcode: String, bookname: String, zippath: String, unzippath: String, bookType: String,callback:DialogCallback?) {
        // Exceptions thrown while this call runs are logged and swallowed, including the
        // NullPointerException from newBookDownload on the teaching-aid path; code inside the
        // dialog buttons runs later, outside this try.
        try {
            if (!ParentHomeControl.isNetAvailable(actvity)) {
                ToastUtils.showToast(actvity, actvity.getString(R.string.error_network), false)
                return
            }
            val uid: String
            if (isTeacher) {
                uid = TeacherData.getInstance().mydata.getUid(actvity)
            } else {
                uid = ParentModuleData.getInstance().uid
            }
            // On mobile data the download is created with wifi=false; the else branch passes
            // wifi=true.
            if (NetUtil.get4g(AppControl.getInstance().context)) {
                val dialog = MaterialDialog(actvity)
                dialog.setMessage("开始流量下载")
                dialog.setNegativeButton("取消") { dialog.dismiss() }
                // callback.yes() only runs after the user confirms; the cancel button just closes
                // the dialog.
                dialog.setPositiveButton("下载") {
                    dialog.dismiss()
                    newBookDownload(type,bookcode, bookname, url, false, zippath, unzippath, uid, bookType,isTeacher)
                    callback?.yes()
                }
                // For TeachZip on 4g the dialog is built but never shown; the download starts
                // directly and callback.yes() runs.
                if (type != BookType.TeachZip) {//教辅不弹4g对话框
                    dialog.show()
                } else {
                    newBookDownload(type,bookcode, bookname, url, false, zippath, unzippath, uid, bookType,isTeacher)
                    callback?.yes()
                }
            } else {
                newBookDownload(type,bookcode, bookname, url, true, zippath, unzippath, uid, bookType,isTeacher)
                callback?.yes()

            }

        } catch (e: Exception) {
            LogDebug.e("201803261131", e.toString(), e)
        }
    }

    /**
     * 自定义下载
     *
     * 若下载任务本身就已经存在，则不重新创建，直接执行
     */
    fun newBookDownload(type:BookType,bookcode: String, bookname: String, url: String,wifi: Boolean, zippath: String, unzippath: String, uid: String, bookType: String?,isTeacher:Boolean) {
        // A null or empty bookType falls back to "BOOK_NORMAL" before it is sent to the server.
        var bookType = bookType
        if (bookType == null || bookType.isEmpty()) {
            bookType = "BOOK_NORMAL"
        }
        var sourceBookCode = bookcode
        // The lookup uses the code as passed, so a teaching-aid task must be looked up with its
        // prefixed code.
        val data = BookDownloader.getDownloadData(bookcode)

        //不存在旧的下载任务
        if (data == null) {
            val data2: BookDownloadData
            // For a TeachZip the first prefix-length characters are cut off without being checked,
            // so "t123" becomes "123".
            sourceBookCode = if (type == BookType.BookZip) {
                bookcode
            } else {
                sourceBookCode.substring(teacherBookDownloadSourcePrefix.length, sourceBookCode.length)
            }
            // The new task is registered under the full (possibly prefixed) bookcode with progress
            // 0 and UI status START; it is not started here.
            data2 = BookDownloader.newBookDownloadInstance(bookcode, url,zippath, wifi)
                    .setName(bookname)
                    .setSyncCallback(true)//回调切换到主线程
                    .setUIStatus(BookDownloadStatus.START)
                    .setUnzippath(unzippath)
                    .setProgress(0)
            // Each download callback posts the same sticky event 105 with the task's bookcode, so
            // listeners must re-read the task state themselves; progress posts one event per call.
            data2.setListener(object :SimpleBookDownloadCallback(){

                override fun completed(task: BookDownloadData?) {
                    EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                }

                override fun error(task: BookDownloadData?, throwable: Throwable?){
                    EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                }
                override fun progress(task: BookDownloadData?, soFarBytes: Int, totalBytes: Int){
                    EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                }

                // The unzip callbacks post the bookcode they receive, which shadows the outer
                // parameter.
                override fun onUnzipBegin(bookcode: String?) {
                    EventBus.getDefault().postSticky(MessageEvent().setType(106).setObject2(bookcode))
                }
                override fun onUnzipProgress(bookcode: String?, p: Int) {
                    EventBus.getDefault().postSticky(MessageEvent().setType(106).setObject2(bookcode))
                }
                override fun onUnzipEnd(bookcode: String?) {
                    EventBus.getDefault().postSticky(MessageEvent().setType(107).setObject2(bookcode))
                }

                override fun onDestory(bookcode: String?) {
                }

            })

        } else {
            //存在旧的下载任务，更新状态
            data.setSyncCallback(true).setUIStatus(BookDownloadStatus.START).setIswifi(wifi)
        }

        //去掉教辅前缀，得到原始bookcode
        if (sourceBookCode.startsWith(teacherBookDownloadSourcePrefix)){
            // Any code that starts with "t" is stripped here, whatever its BookType. This also
            // covers a reused task, whose code was not stripped above.
            sourceBookCode = sourceBookCode.substring(teacherBookDownloadSourcePrefix.length, sourceBookCode.length)
        }

        // The branch depends on the prefix of bookcode, not on the type argument.
        if(bookcode.startsWith(teacherBookDownloadSourcePrefix)){
            //教辅不提交入库
            if (BookDownloader.getDownloadData(bookcode) == null){
                // This is thrown synchronously, so download's catch logs it and no event is
                // posted.
                throw NullPointerException()
            }
            BookDownloader.startBookDownload(BookDownloader.getDownloadData(bookcode)!!)
            EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
        }else{
            // The download starts only after the server accepts the book, or after it answers with
            // a "重复操作" message.
            NetControl2.addBookToStudy(1, uid, isTeacher,sourceBookCode, bookType, object : SimpleCacheAndSuccesSameNetCallback<NetBean_AddBookToStudy>(){
                override fun success(messageEvent: NetBean_AddBookToStudy) {
                    if (BookDownloader.getDownloadData(bookcode) == null){
                        throw NullPointerException()
                    }
                    BookDownloader.startBookDownload(BookDownloader.getDownloadData(bookcode)!!)
                    EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                }

                override fun fail(messageEvent: NetBean_AddBookToStudy?) {
                    if (messageEvent == null){
                        throw NullPointerException()
                    }
                    if (messageEvent.message.contains("重复操作")){
                        if (BookDownloader.getDownloadData(bookcode) == null){
                            throw NullPointerException()
                        }
                        BookDownloader.startBookDownload(BookDownloader.getDownloadData(bookcode)!!)
                        EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                    }else{
                        // The default message puts the book name in 《》 before the server message;
                        // code "50000109" with a non-empty message shows the server text alone.
                        var errmsg = "《" + bookname + "》" + messageEvent.message
                        if (messageEvent.code == "50000109") {
                            if (messageEvent.message.length > 0) {
                                errmsg = messageEvent.message
                            }
                        }

                        //获取task，恢复按钮状态
                        val data3 = BookDownloader.getDownloadData(bookcode)
                        // The task may already be gone, hence the safe call; STOP returns the
                        // button to its idle state.
                        data3?.setUIStatus(BookDownloadStatus.STOP)

                        // This exact text sends event 12007 with the unprefixed code; any other
                        // failure sends event 101 carrying the message.
                        if (errmsg == "请先激活能力阅读课程卡，否则无法阅读") {
                            EventBus.getDefault().postSticky(MessageEvent().setType(12007).setObject2(sourceBookCode))
                        } else {
                            EventBus.getDefault().postSticky(MessageEvent().setType(101).setObject1(errmsg))
                        }

                        // Event 105 is posted in every failure branch, so views refresh the STOP
                        // status.
                        EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                        LogDebug.d("201804120758", bookname + " 下载记录上传服务器失败")

                    }
                }

                // On a network error the task is set back to STOP and a generic "下载异常" message is
                // posted as event 101, followed by the refresh event 105.
                override fun error(message: String) {
                    //获取task，恢复按钮状态
                    val data3 = BookDownloader.getDownloadData(bookcode)
                    data3?.setUIStatus(BookDownloadStatus.STOP)
                    EventBus.getDefault().postSticky(MessageEvent().setType(101).setObject1("《" + bookname + "》下载异常"))
                    EventBus.getDefault().postSticky(MessageEvent().setType(105).setObject2(bookcode))
                }

            }, null)
        }
    }

    /**
     * 书籍删除
     *
     * @param bookcode 教辅使用本地bookcode
     */
    @Throws(Exception::class)
    fun deleteBook(unzippath: String, zippath: String, bookcode: String) {
        // The unzipped folder is deleted first, then the zip, then the task record; an exception
        // from an earlier step skips the steps after it.
        BookDownloader.deleteFile(File(unzippath))
        BookDownloader.deleteFile(File(zippath))
        BookDownloader.deleteTask(bookcode)
    }

}
