/*
 * Starts a download of the book zip package through BookDownloadControl.download and supplies a
 * dialog callback. Once the dialog is confirmed, the callback continues into the book download
 * flow and, when needed, into the teacher-resource download. The constructor captures the url,
 * codes, name, paths and detail views so that the callback can reuse them after the dialog
 * returns.
 */
package c.activity.bookdetail

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.BaseActivity
import com.quanozo.business.util.FileControl
import control.BookDownloadControl
import interfaces.SimpleNoDoubleClickListener
import m.activity.bookdetail.parent.BookDetailActivityModel

/**
 * 书本zip包下载点击监听
 */
internal class DownLoadBookZipAgainClickListener(private val isTeacherPass: Boolean,
                                                 private val activity: BaseActivity, private val url: String, private val bookcode: String, private val bookname: String, private val zippath: String, private val unzippath: String, private val model: BookDetailActivityModel, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val isVoiceTask: Boolean, private val isTask: String?) : SimpleNoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        // BookType.BookZip selects the book package rather than the teacher package.
        // model.bookType is passed alongside the explicit zip and unzip paths.
        BookDownloadControl.download(BookDownloadControl.BookType.BookZip, isTeacherPass, activity as Activity, url, bookcode, bookname, zippath, unzippath, model.bookType, object : BookDownloadControl.DialogCallback {
            public override fun yes() {
                BookDetailActivityControl.setClickYueDu(true)
                BookDetailActivityControl.downLoadBook(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask)
                val info = model.info
                // TextUtils.isEmpty treats null and "" alike, so a missing teachModeResource skips
                // this step. If the value is non-empty and no local teach resource exists for
                // model.bookcode, a second download starts.
                if (!TextUtils.isEmpty(info.teachModeResource) && !FileControl.isHaveTeachResource(model.bookcode)) {
                    // The last argument is false here. The read listener passes true instead, and
                    // the teacher zip listener passes its own isShowUI.
                    BookDetailActivityControl.doDownloadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, false)
                }
            }
        })
    }
}
