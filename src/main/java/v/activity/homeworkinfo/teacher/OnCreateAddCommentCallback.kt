/*
 * Handles a newly written comment. It first shows the comment locally with the teacher's name and
 * the current time, then scrolls to the bottom. It discards the pending comment stored for this
 * same answer, and only then sends the text through activity.addCommentHttp.
 */
package v.activity.homeworkinfo.teacher

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import c.activity.homeworkinfo.teacher.TeacherHomeworkInfoActivityControl
import com.quanozo.business.util.TimeUtil
import com.jalrefen.R
import teacher.m.TeacherData

class OnCreateAddCommentCallback(private val activity: TeacherHomeworkInfoActivity)  : TeacherHomeworkInfoActivityControl.AddCommentCallback24{
    override fun addCommentClick(content: String?) {
        val commentlayout24 = activity.findViewById<RelativeLayout>(R.id.commentlayout24)
        val jianjiao24 = activity.findViewById<ImageView>(R.id.jianjiao24)
        val name24 = activity.findViewById<TextView>(R.id.commentname24)
        val time24 = activity.findViewById<TextView>(R.id.commenttime24)
        val txt24 = activity.findViewById<TextView>(R.id.commenttxt24)
        val name = TeacherData.getInstance().mydata.userinfo.name
        // The time is formatted to the minute, so two comments added in the same minute show the
        // same time.
        val time = TimeUtil.getDateToString4now("yyyy-MM-dd HH:mm")
        TeacherHomeworkInfoActivityControl.showCommentTxt(commentlayout24, jianjiao24, name24, time24, txt24, name, time, content)

        // The 100 ms delay lets the comment views changed above be laid out first, so fullScroll
        // reaches the new bottom instead of the old one.
        activity.findViewById<ScrollView>(R.id.scroll24).postDelayed(object : Runnable {
            override fun run() {
                activity.findViewById<ScrollView>(R.id.scroll24).fullScroll(ScrollView.FOCUS_DOWN)
            }
        }, 100)

        // Drop the pending comment kept for this answer before sending the new one
        if (TeacherData.getInstance().updata?.comment != null) {
            // Only a pending comment whose task matches this answer code is cleared, so a stored
            // comment for another answer survives.
            if (TeacherData.getInstance().updata?.comment?.task == activity.mydata!!.answerCode) {
                TeacherData.getInstance().updata?.clearComment()
            }
        }

        activity.addCommentHttp(content)
    }
}
