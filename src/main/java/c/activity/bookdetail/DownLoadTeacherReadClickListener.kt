/*
 * Opens the book in QuanoZoReader when model.info.downloadStatus is exactly "YES". Otherwise it
 * shows the cannot-read message from ParentBookDetailActivityControl.
 */
package c.activity.bookdetail

import android.view.View
import base.BaseActivity
import com.quanozo.business.book.reader.QuanoZoReader
import interfaces.SimpleNoDoubleClickListener
import m.activity.bookdetail.parent.BookDetailActivityModel
import parent.library.c.ParentBookDetailActivityControl

internal class DownLoadTeacherReadClickListener(private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val activity: BaseActivity, private val bookcode: String) : SimpleNoDoubleClickListener() {

    override fun onNoDoubleClick(v: View) {
        // Kotlin String == compares contents and is null-safe, so null, "NO" or a lowercase "yes"
        // all fall through to youCannotRead.
        if (model.info.downloadStatus == "YES") {
            // The click flag is set only on the readable path, before the reader opens.
            BookDetailActivityControl.setClickYueDu(true)
            if (isTeacherPass) { // 两种模式目前都用同一个阅读器打开
                QuanoZoReader.readBook(activity, bookcode)
            } else {
                QuanoZoReader.readBook(activity, bookcode)
            }
        } else {
            ParentBookDetailActivityControl.youCannotRead(activity)
        }
    }
}
