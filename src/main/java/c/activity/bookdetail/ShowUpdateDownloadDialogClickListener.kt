/*
 * Shows a dialog asking whether to update and download the book. Declining opens the reader for
 * the model's book only when its info reports downloadStatus "YES", and otherwise shows the
 * cannot-read message. Accepting sets the read-click flag and starts doDownloadTeacher with the
 * stored views and flags. Each button dismisses the dialog before acting, so the dialog is already
 * closed when the reader or the download starts.
 */
package c.activity.bookdetail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import com.quanozo.business.book.reader.QuanoZoReader

import interfaces.SimpleNoDoubleClickListener

import m.activity.bookdetail.parent.BookDetailActivityModel

import me.drakeet.materialdialog.MaterialDialog

import parent.library.c.ParentBookDetailActivityControl

class ShowUpdateDownloadDialogClickListener(private val activity: BaseActivity, private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val download13: RelativeLayout, private val downloadtxt: TextView, private val progress13: ImageView, private val isVoiceTask: Boolean, private val isTask: String?) : SimpleNoDoubleClickListener() {


    override fun onNoDoubleClick(v: View?) {
        val dialog = MaterialDialog(activity)
        dialog.setTitle("是否更新并下载")
                .setNegativeButton("不更新", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        // A null info, or any status other than exactly "YES", falls to the
                        // cannot-read branch because the safe call yields null.
                        if (model.info?.downloadStatus == "YES") {
                            if (isTeacherPass) {
                                QuanoZoReader.readBook(activity, model.bookcode)
                            } else {
                                QuanoZoReader.readBook(activity, model.bookcode)
                            }
                        } else {
                            ParentBookDetailActivityControl.youCannotRead(activity)
                        }

                    }
                })
                .setPositiveButton("更新", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        // Unlike the decline path, this path sets the read-click flag before
                        // starting the download.
                        BookDetailActivityControl.setClickYueDu(true)
                        // The final argument is passed as the literal true rather than a stored
                        // flag.
                        BookDetailActivityControl.doDownloadTeacher(activity, download13, downloadtxt, progress13, model, isTeacherPass, isVoiceTask, isTask,true)
                    }
                })
                .show()
    }
}
