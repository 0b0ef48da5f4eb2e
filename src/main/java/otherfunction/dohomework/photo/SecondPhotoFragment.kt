/*
 * Lets the user answer a photo homework: it shows the teacher's card from homework, a three-column
 * grid of picked photos, a text field for notes and a submit button. Photo picking goes through
 * TakePhotoFragment's selectPicAndTake. The chosen paths come back in selectImagesSuccess, which
 * appends them to homework and reloads the grid. initView runs on every onStart, so the card,
 * grid, button state and listeners are rebuilt each time the fragment starts. Submitting stores
 * the note with setAnswerInfo and posts a MessageEvent of type 14002 naming this fragment; back
 * asks for confirmation before finishing the activity.
 */
package otherfunction.dohomework.photo

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import c.otherfunction.dohomework.EditPhotoAdapter

import com.quanozo.business.book.reader.HomeWorkModel
import com.jalrefen.R

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import m.MessageEvent

import org.greenrobot.eventbus.EventBus

import other.fitscreen.FitConstraintLayoutFactory
import other.fitscreen.FitControl
import other.fitscreen.FitLinearLayoutFactory

import otherfunction.TakePhotoFragment
import otherfunction.dohomework.ChildHomework2Card

class SecondPhotoFragment : TakePhotoFragment() {

    /**
     * Must be set before onStart; while it is null, submission only shows a toast.
     */
    var homework: HomeWorkModel? = null

    /**
     * True between onStart and onStop.
     */
    var isShow = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_secondphoto, container, false)
    }

    /**
     * Only the layout adjustments happen here; content and listeners wait for onStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reSize()
    }

    override fun onStart() {
        super.onStart()
        isShow = true
        // Re-running initView on each start replaces the grid adapter and reloads it from
        // homework's current photo list.
        initView()
    }

    override fun onStop() {
        super.onStop()
        isShow = false
    }

    /**
     * Sizes and spaces the header, card, grid, note field and submit button with the fit
     * factories. It also gives the note field a rounded background whose radius comes from
     * FitControl.getSize(15). Any exception is logged and skips the remaining steps.
     */
    fun reSize() {
        try {
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.back66), 56, 56, 32, 24, 0, 0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.name66), 36, null, 0, 24, 0, 0)
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.fengexian66), 0, 0, 0, 94, 0, 0)
            FitLinearLayoutFactory.setMarginDesign(view!!.findViewById<ChildHomework2Card>(R.id.homework66), 0, 0, 0, 66)
            view!!.findViewById<ChildHomework2Card>(R.id.homework66).setBackgroundResource(R.drawable.p_bg3_photo)
            FitLinearLayoutFactory.setDesignSize(view!!.findViewById<RecyclerView>(R.id.pics66), 624, 0)
            FitLinearLayoutFactory.setTextViewDesignMargin(view!!.findViewById<EditText>(R.id.edit66), 28, null, 0, 66, 0, 0)
            FitLinearLayoutFactory.setDesignSize(view!!.findViewById<EditText>(R.id.edit66), 676, 182)
            view!!.findViewById<EditText>(R.id.edit66).setTextColor(Color.parseColor("#BCC6C8"))
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#E3F1F1"))
            drawable.cornerRadius = FitControl.getSize(15).toFloat()
            view!!.findViewById<EditText>(R.id.edit66).background = drawable
            FitLinearLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.button66), 32, null, 0, 60, 0, 76)
            FitLinearLayoutFactory.setDesignSize(view!!.findViewById<TextView>(R.id.button66), 350, 100)
        } catch (e: Exception) {
            LogDebug.e("201807261012", e.toString(), e)
        }
    }

    fun initView() {
        view!!.findViewById<TextView>(R.id.name66).text = "做任务"
        view!!.findViewById<ChildHomework2Card>(R.id.homework66).reload(homework?.getTeacherHeadUrl(), homework?.getTeacherName(), homework?.getContent())
        view!!.findViewById<EditText>(R.id.edit66).hint = "宝贝喜欢这本书吗？记录一下你和宝贝的阅读过程吧！"
        // Elvis binds tighter than >, so this passes true exactly when homework has at least one
        // photo.
        showButton(homework?.getPhotosPath()?.size ?: 0 > 0)
        view!!.findViewById<RecyclerView>(R.id.pics66).layoutManager = GridLayoutManager(context, 3)
        val adapter = EditPhotoAdapter()
        adapter.setTakeListener(object : SimpleNoDoubleClickListener() {
            // Example: with 4 photos already picked, the picker is asked for at most 5 more; with
            // 9 it is asked for 0.
            override fun onNoDoubleClick(v: View?) {
                // At most nine photos in total
                this@SecondPhotoFragment.selectPicAndTake(
                        9 - (homework?.getPhotosPath()?.size ?: 0))
            }
        })
        view!!.findViewById<RecyclerView>(R.id.pics66).adapter = adapter
        adapter.reload(homework)
        view!!.findViewById<ImageView>(R.id.back66).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Confirming finishes the whole activity, not just this fragment; cancelling only
                // closes the dialog.
                val dialog = AlertDialog.Builder(context!!)
                        .setMessage("你还有任务没有完成，是否退出？")
                        .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                        .setPositiveButton("确定") { dialog, which ->
                            activity?.finish()
                            dialog.dismiss()
                        }
                        .create()
                dialog.show()
            }
        })
        view!!.findViewById<TextView>(R.id.button66).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Submission is checked here on its own, apart from showButton: a missing homework
                // or an empty photo list only produces a toast.
                if (homework == null) {
                    Toast.makeText(context, "数据丢失,无法提交", Toast.LENGTH_SHORT).show()
                    return
                }
                if ((homework?.getPhotosPath()?.size ?: 0) <= 0) {
                    Toast.makeText(context, "请选择图片", Toast.LENGTH_SHORT).show()
                    return
                }
                // The note is saved into homework before the event is posted.
                homework?.setAnswerInfo(view!!.findViewById<EditText>(R.id.edit66).text.toString())
                EventBus.getDefault().post(MessageEvent().setType(14002).setObject1("SecondPhotoFragment"))
            }
        })
    }

    /**
     * Colors the submit button by clickable, using one color when it is true and another when it
     * is false. The GradientDrawable cached in the tag_Data tag is reused, and the applied color
     * is recorded in tag_color. The method also sets the button's clickable flag and enables the
     * note field only when clickable is true.
     */
    fun showButton(clickable: Boolean) {
        // The first call finds no cached drawable and creates one with corner radius
        // FitControl.getSize(100).
        var drawable: GradientDrawable? = view!!.findViewById<TextView>(R.id.button66).getTag(R.id.tag_Data) as GradientDrawable?
        if (drawable == null) {
            drawable = GradientDrawable()
            drawable.cornerRadius = FitControl.getSize(100).toFloat()
        }
        // A missing or empty tag_color reads as an empty string.
        var color = if (view!!.findViewById<TextView>(R.id.button66).getTag(R.id.tag_color) != null) view!!.findViewById<TextView>(R.id.button66).getTag(R.id.tag_color) as String? else ""
        if (TextUtils.isEmpty(color)) {
            color = ""
        }
        if (clickable && color != "31E4BB") {
            drawable.setColor(Color.parseColor("#31E4BB"))
            view!!.findViewById<TextView>(R.id.button66).setTag(R.id.tag_color, "#31E4BB")
        } else if (!clickable && color != "D9DFDF") {
            drawable.setColor(Color.parseColor("#D9DFDF"))
            view!!.findViewById<TextView>(R.id.button66).setTag(R.id.tag_color, "#D9DFDF")
        }
        view!!.findViewById<TextView>(R.id.button66).background = drawable
        view!!.findViewById<TextView>(R.id.button66).setTag(R.id.tag_Data, drawable)
        view!!.findViewById<TextView>(R.id.button66).isClickable = clickable
        view!!.findViewById<EditText>(R.id.edit66).isEnabled = clickable
    }

    /**
     * Copies the picked paths and appends them after the existing ones, then reloads the grid only
     * if its adapter is an EditPhotoAdapter.
     */
    override fun selectImagesSuccess(selectList: ArrayList<String>?) {
        homework?.photosPath?.addAll(ArrayList(selectList))
        val r = view!!.findViewById<RecyclerView>(R.id.pics66)
        if (r.adapter != null && r.adapter is EditPhotoAdapter) {
            (r.adapter as EditPhotoAdapter).reload(homework)
        }
    }

}
