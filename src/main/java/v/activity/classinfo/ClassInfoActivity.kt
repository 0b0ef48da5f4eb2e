/*
 * Shows the details of one class, whose code arrives in the intent extra "classcode". onCreate
 * builds the screen, then reSize sizes the header and three info rows and keeps each row's message
 * TextView in a field. http then requests the class info. On success it writes the school, class
 * and teacher names into those fields. On failure or error it shows a toast and closes the screen.
 */
package v.activity.classinfo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import control.NetControl2
import m.activity.classinfo.ClassInfoActivityModel
import m.net.NetBean_GetClassInfo
import net.SimpleCacheAndSuccesSameNetCallback
import other.fitscreen.FitConstraintLayoutFactory
import v.ProgressView

class ClassInfoActivity : BaseActivity() {
    /**
     * Holds the class code read from the intent; it is null when the extra is absent.
     */
    private var mydata: ClassInfoActivityModel? = null

    private var schoolName:TextView?=null
    private var className:TextView?=null
    private var teacherName:TextView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.parent_activity_classinfo)

        mydata = ClassInfoActivityModel()
        // This must run before http(), because success() writes through the fields that reSize
        // assigns. The let calls would silently skip any field still null.
        reSize()
        mydata?.classCode=intent.getStringExtra("classcode")

        findViewById<TextView>(R.id.name72).text="班级详情"

        findViewById<ProgressView>(R.id.progress72).visibility=View.GONE

        http()
        findViewById<ImageView>(R.id.back72).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    fun reSize() {

        FitConstraintLayoutFactory.setDesignSizeMargins(findViewById<ImageView>(R.id.back72),
            56, 56, 32, 24,
            0, 0)
        FitConstraintLayoutFactory.setTextViewDesignMargin(findViewById<TextView>(R.id.name72),
            36, null, 0, 24,
            0, 0)

        //fengexian
        FitConstraintLayoutFactory.setDesignSizeMargins(findViewById<ImageView>(R.id.fengexian72),
            0, 0, 0, 94,
            0, 0)

        //body
        schoolName = reSizeChild(findViewById(R.id.xuexiao72), R.drawable.ic_parent_school, "孩子学校")
        className= reSizeChild(findViewById(R.id.banji72), R.drawable.ic_parent_class, "孩子班级")
        teacherName= reSizeChild(findViewById(R.id.teacher72), R.drawable.ic_parent_teacher, "班级老师")

    }

    /**
     * Sizes the icon, title and message views inside one row and sets the row's fixed title text.
     * It returns the row's message view so the network result can fill it later.
     */
    fun reSizeChild(view: View, res: Int, text: String):TextView {
        FitConstraintLayoutFactory.setImageView(view.findViewById<ImageView>(R.id.icon73), 33, 33,
            res, 40, 40,
            0, 0)
        val title = view.findViewById<TextView>(R.id.title73)
        FitConstraintLayoutFactory.setTextViewDesignMargin(title,
            28, null, 6, 38, 0, 0)
        title.setText(text)

        val message = view.findViewById<TextView>(R.id.message73)
        FitConstraintLayoutFactory.setTextViewDesignMargin(message,
            32, null, 40, 27, 40, 34)

        return message
    }

    fun http(){
        // bindUntilEvent(PAUSE) ends the request's subscription when the activity pauses, so a
        // reply arriving after that does not reach these callbacks.
        NetControl2.getParentMyClassInfo(
            mydata?.classCode,
            object : SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassInfo>() {
                override fun success(messageEvent: NetBean_GetClassInfo?) {

                    schoolName?.let {
                        it.text =messageEvent?.data?.kindergartenName
                    }

                    className?.let {
                        it.text =messageEvent?.data?.className
                    }

                    // The first teacher name is used, or "" when the list is null or empty.
                    var teacher=if((messageEvent?.data?.teacherNames?.size ?: 0)>0){
                        messageEvent?.data?.teacherNames?.get(0)
                    }else{
                        ""
                    }

                    // one teacher name per line
                    if( (messageEvent?.data?.teacherNames?.size ?: 0)>1){
                        // Appends each remaining name on a new line, turning a null entry into "".
                        // For example, ["A","B","C"] becomes "A\nB\nC".
                        for(i in 1 ..messageEvent?.data?.teacherNames?.size!!-1){
                            teacher+="\n"+(messageEvent?.data?.teacherNames?.get(i)?:"")
                        }
                    }

                    teacherName?.let {
                        it.text =teacher
                    }
                }

                // Both fail and error close the screen after the toast; they differ only in the
                // message shown.
                override fun fail(messageEvent: NetBean_GetClassInfo?) {
                    Toast.makeText(
                        this@ClassInfoActivity,
                        NetControl2.str_NetFail, Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                override fun error(str: String?) {
                    Toast.makeText(
                        this@ClassInfoActivity,
                        NetControl2.str_NetError, Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            },
            bindUntilEvent(ActivityEvent.PAUSE)
        )

    }
}
