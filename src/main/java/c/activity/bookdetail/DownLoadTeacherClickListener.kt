/*
 * Handles a click by starting a book-zip download through BookDownloadControl, passing the stored
 * URL, book code, name, zip and unzip paths, and the model's book type. Work continues only when
 * that control calls yes() on the callback: yes() then re-enters the teacher download flow with
 * the views and flags captured at construction.
 */
package c.activity.bookdetail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import control.BookDownloadControl

import interfaces.SimpleNoDoubleClickListener

import m.activity.bookdetail.parent.BookDetailActivityModel

/**
 * 点击事件
 * 下载绘本，确认后重新走下载流程
 */
class DownLoadTeacherClickListener(private val isTeacherPass: Boolean, private val activity: BaseActivity, private val url: String,
                                   private val bookcode: String, private val bookname: String, private val zippath: String,
                                   private val unzippath: String, private val model: BookDetailActivityModel, private val download13: RelativeLayout,
                                   private val downloadtxt: TextView, private val progress13: ImageView, private val isVoiceTask: Boolean,
                                   private val isTask: String?, private val isShowUI: Boolean) : SimpleNoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        BookDownloadControl.download(BookDownloadControl.BookType.BookZip, isTeacherPass, activity, url, bookcode, bookname, zippath, unzippath, model.bookType, object : BookDownloadControl.DialogCallback {
            override fun yes() {
                // The read-click flag is set before downLoadTeacher is called, so it is already
                // true when that flow starts.
                BookDetailActivityControl.setClickYueDu(true)
                // The download row, label and progress image are passed through, and isShowUI is
                // forwarded unchanged from the constructor.
                BookDetailActivityControl.downLoadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, isShowUI)
            }
        })
    }

}
