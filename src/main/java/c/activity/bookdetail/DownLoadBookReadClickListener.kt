/*
 * Handles a read click on the book detail screen. It sets the BookDetailActivityControl click flag
 * and then enters the teacher-resource flow through downLoadTeacher, passing the captured views,
 * model and flags.
 */
package c.activity.bookdetail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import base.BaseActivity
import interfaces.SimpleNoDoubleClickListener
import m.activity.bookdetail.parent.BookDetailActivityModel

internal class DownLoadBookReadClickListener(private val activity: BaseActivity, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val isVoiceTask: Boolean, private val isTask: String?) : SimpleNoDoubleClickListener() {

    /**
     * The view parameter is nullable here and is not read.
     */
    override fun onNoDoubleClick(v: View?) {
        BookDetailActivityControl.setClickYueDu(true)
        // isShowUI is fixed to true here, while the pause and teacher zip listeners take it as a
        // constructor argument.
        BookDetailActivityControl.downLoadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask, true)
    }
}
