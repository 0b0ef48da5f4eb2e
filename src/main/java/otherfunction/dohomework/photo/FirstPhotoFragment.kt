/*
 * First photo step of the homework flow: it shows the task card and lets the user pick or take
 * photos. Selected paths are written into the homework model shared with the host activity, and a
 * 14002 event tagged "FirstPhotoFragment" asks the activity to show the next step.
 */
package otherfunction.dohomework.photo

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quanozo.business.book.reader.HomeWorkModel
import com.jalrefen.R

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import java.util.ArrayList

import m.MessageEvent

import org.greenrobot.eventbus.EventBus

import other.fitscreen.FitConstraintLayoutFactory

import otherfunction.TakePhotoFragment
import otherfunction.dohomework.ChildHomeworkCard

class FirstPhotoFragment : TakePhotoFragment() {
    /**
     * Assigned by the activity before the fragment is committed; it is the activity's own object,
     * so writes here change the activity's model.
     */
    var homework: HomeWorkModel? = null

    /**
     * True between onStart and onStop; this class sets it but never reads it.
     */
    var isShow = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_firstphoto, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reSize()
        initView()
    }

    override fun onStart() {
        super.onStart()
        isShow = true
    }

    override fun onStop() {
        super.onStop()
        isShow = false
    }

    /**
     * A null list is ignored and the flow stays on this step; otherwise the whole list replaces
     * photosPath before the event is posted, so the next step reads the new photos.
     */
    override fun selectImagesSuccess(selectList: ArrayList<String>?) {
        if (selectList != null) {
            homework?.photosPath = selectList
            EventBus.getDefault().post(MessageEvent().setType(14002).setObject1("FirstPhotoFragment"))
        }
    }

    fun reSize() {
        // Any failure, such as a missing view, is logged; resizes done before it keep their
        // effect.
        try {
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.back65), 56, 56, 32, 24, 0, 0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.name65), 36, null, 0, 24, 0, 0)
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.fengexian65), 0, 0, 0, 94, 0, 0)
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.photo65), 174, 174, 0, 0, 0, 166)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.text65), 28, null, 0, 28, 0, 0)

        } catch (e: Exception) {
            LogDebug.e("201807231037", e.toString(), e)
        }

    }

    fun initView() {

        view!!.findViewById<TextView>(R.id.name65).text = "做任务"

        // The card shows the teacher's head image, name and task content; with no homework set,
        // all three arguments are null.
        view!!.findViewById<ChildHomeworkCard>(R.id.homework65).reload(homework?.teacherHeadUrl, homework?.teacherName, homework?.content)

        //取消
        view!!.findViewById<ImageView>(R.id.back65).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Leaving asks for confirmation first; only the positive button finishes the host
                // activity, ending the whole flow.
                AlertDialog.Builder(context!!)
                        .setMessage("你还有任务没有完成，是否退出？")
                        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton("确定") { dialog, _ ->
                            activity?.finish()
                            dialog.dismiss()
                        }.create().show()
            }
        })

        //拍照
        view!!.findViewById<ImageView>(R.id.photo65).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Picking and capturing go through TakePhotoFragment; selectImagesSuccess above is
                // the override that handles the selected list.
                startSelectPicAndTake(activity, 9)
            }
        })
    }
}
