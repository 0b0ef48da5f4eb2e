/*
 * Handles a click on the teacher-resource download while it is running. It sets the
 * BookDetailActivityControl click flag, pauses the downloader entry keyed by teacherBookCode, and
 * then re-enters downLoadTeacher with the captured views, model and flags.
 */
package c.activity.bookdetail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.BaseActivity
import com.quanozo.bookdownloader.BookDownloader
import interfaces.SimpleNoDoubleClickListener
import m.activity.bookdetail.parent.BookDetailActivityModel

internal class DownLoadTeacherPauseClickListener(private val teacherBookCode: String, private val activity: BaseActivity, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val isVoiceTask: Boolean, private val isTask: String?, private val isShowUI: Boolean) : SimpleNoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        BookDetailActivityControl.setClickYueDu(true)
        // The entry is keyed by teacherBookCode rather than the book's own code. This listener
        // does not touch the book download entry.
        BookDownloader.pauseDownload(BookDownloader.getDownloadData(teacherBookCode))
        // isShowUI comes from the constructor, so the caller decides whether this re-entry runs
        // with it on or off.
        BookDetailActivityControl.downLoadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, isShowUI)
    }
}
