/*
 * Starts a download of the teacher-resource zip through BookDownloadControl.download, tagged
 * BookType.TeachZip and keyed by teacherBookCode. Once the dialog is confirmed, the callback sets
 * the click flag and continues into downLoadTeacher. The captured views, model, flags and isShowUI
 * let that callback reuse the detail screen state after the dialog returns.
 */
package c.activity.bookdetail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.BaseActivity
import control.BookDownloadControl
import interfaces.SimpleNoDoubleClickListener
import m.activity.bookdetail.parent.BookDetailActivityModel

/**
 * 教学资源zip包下载点击监听
 */
internal class DownLoadTeacherZipClickListener(private val isTeacherPass: Boolean, private val activity: BaseActivity, private val url: String, private val teacherBookCode: String, private val bookname: String, private val zippath: String, private val unzippath: String, private val model: BookDetailActivityModel, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val isVoiceTask: Boolean, private val isTask: String?, private val isShowUI: Boolean) : SimpleNoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        // The activity is cast to Activity for this call. model.bookType is passed alongside the
        // explicit zip and unzip paths of the teacher package.
        BookDownloadControl.download(BookDownloadControl.BookType.TeachZip, isTeacherPass, activity as Activity, url, teacherBookCode, bookname, zippath, unzippath, model.bookType, object : BookDownloadControl.DialogCallback {
            public override fun yes() {
                BookDetailActivityControl.setClickYueDu(true)
                // isShowUI is forwarded from the constructor rather than fixed, as it is in the
                // read listener that always passes true.
                BookDetailActivityControl.downLoadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, isShowUI)
            }
        })
    }
}
