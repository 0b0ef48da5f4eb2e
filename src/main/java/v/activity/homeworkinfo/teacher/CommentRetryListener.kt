/*
 * Offers a retry for a teacher's comment that failed to send, but only when the comment text on
 * screen is the pending comment stored in TeacherData's updata for the answer the activity shows.
 * The retry button sends the stored text again through activity.addCommentHttp. The cancel button
 * drops the stored comment, sets mydata.pinglun to null, and resets the comment status views with
 * state 0. It then redraws the comment area from mydata and calls activity.http().
 */
package v.activity.homeworkinfo.teacher

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import c.activity.homeworkinfo.teacher.TeacherHomeworkInfoActivityControl
import com.jalrefen.R
import com.wang.avi.AVLoadingIndicatorView
import interfaces.SimpleNoDoubleClickListener
import me.drakeet.materialdialog.MaterialDialog
import teacher.m.TeacherData

class CommentRetryListener(private val activity: TeacherHomeworkInfoActivity): SimpleNoDoubleClickListener() {
    override fun onClick(v: View?) {
        // Offer a retry only when the shown comment is the unsent one kept for this answer
        if (TeacherData.getInstance().updata?.comment != null) {
            // The stored comment is tied to one answer through its task field, so a pending
            // comment left from another answer never opens the dialog here.
            if (activity.mydata!!.answerCode == TeacherData.getInstance().updata?.comment?.task) {
                val commenttxt = activity.findViewById<TextView>(R.id.commenttxt24)
                // The on-screen text and the stored text must be equal, so once the comment view
                // shows other text, a click does nothing.
                if (commenttxt.text == TeacherData.getInstance().updata?.comment?.comment) {
                    val dialog = MaterialDialog(activity)
                    dialog.setMessage("发送评论失败")
                    dialog.setPositiveButton("重试", View.OnClickListener {
                        // The text is read when retry is pressed, not when the dialog is built, so
                        // a comment cleared in the meantime is sent as null.
                        val content=TeacherData.getInstance().updata?.comment?.comment

                        activity.addCommentHttp(content)

                        dialog.dismiss()
                    })
                    dialog.setNegativeButton("取消", View.OnClickListener {
                        dialog.dismiss()
                        // Both the stored comment and pinglun are cleared before the redraw below,
                        // so showCommentTxt rebuilds the views from the updated mydata.
                        TeacherData.getInstance().updata?.clearComment()
                        activity.mydata!!.pinglun = null
                        TeacherHomeworkInfoActivityControl.showCommentStatus(0, activity.findViewById<RelativeLayout>(R.id.commenthttp24),
                                activity.findViewById<AVLoadingIndicatorView>(R.id.commentloading24), activity.findViewById<ImageView>(R.id.commenterror24))
                        TeacherHomeworkInfoActivityControl.showCommentTxt(activity.findViewById<RelativeLayout>(R.id.commentlayout24), activity.findViewById<ImageView>(R.id.jianjiao24), activity.findViewById<TextView>(R.id.commentname24),
                                activity.findViewById<TextView>(R.id.commenttime24),  activity.findViewById<TextView>(R.id.commenttxt24), activity.mydata)

                        activity.http()
                    })
                    dialog.show()
                }
            }
        }
    }
}
