/*
 * On click, opens the reader for the model's book when its info reports downloadStatus "YES", and
 * sets the read-click flag first. Any other status shows the cannot-read message instead.
 */
package c.activity.bookdetail

import android.view.View

import base.BaseActivity

import com.quanozo.business.book.reader.QuanoZoReader

import interfaces.SimpleNoDoubleClickListener

import m.activity.bookdetail.parent.BookDetailActivityModel

import parent.library.c.ParentBookDetailActivityControl

class UpdateDownLoadButtonClickListener(private val model: BookDetailActivityModel, private val isTeacherPass: Boolean, private val activity: BaseActivity) : SimpleNoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // The comparison is exact and case-sensitive, so a value such as "yes" counts as not
        // downloaded.
        if (model.info.downloadStatus== "YES") {
            BookDetailActivityControl.setClickYueDu(true)
            if (isTeacherPass) {
                QuanoZoReader.readBook(activity, model.bookcode)
            } else {
                QuanoZoReader.readBook(activity, model.bookcode)
            }

        } else {
            ParentBookDetailActivityControl.youCannotRead(activity)
        }
    }
}
