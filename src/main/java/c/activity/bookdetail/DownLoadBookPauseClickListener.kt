/*
 * Handles a click on the book download control while a download is running. It pauses the
 * downloader entry for this book code, then hands the same views, model and flags back to
 * BookDetailActivityControl.downLoadBook.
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

internal class DownLoadBookPauseClickListener(private val bookcode: String, private val activity: BaseActivity, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val isVoiceTask: Boolean, private val isTask: String?) : SimpleNoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        // The entry is looked up by bookcode and paused before downLoadBook is called, so that
        // call only happens after the pause request has been issued.
        BookDownloader.pauseDownload(BookDownloader.getDownloadData(bookcode))
        BookDetailActivityControl.downLoadBook(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask)
    }
}
