/*
 * Forwards a confirmation from a BookDownloadControl dialog into the teacher-resource download
 * flow. The detail views, model and flags are captured at construction and reach
 * BookDetailActivityControl.downLoadTeacher unchanged.
 */
package c.activity.bookdetail

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.BaseActivity
import control.BookDownloadControl
import m.activity.bookdetail.parent.BookDetailActivityModel

internal class DoDownloadTeacherDialogCallback(private val activity: BaseActivity, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val isVoiceTask: Boolean, private val isTask: String?, private val isShowUI: Boolean) : BookDownloadControl.DialogCallback {

    /**
     * Runs only when the dialog reports yes. isShowUI is passed through exactly as it was given to
     * the constructor.
     */
    override fun yes() {
        BookDetailActivityControl.downLoadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, isShowUI)
    }
}
