/*
 * Shows how the students of the selected class are doing on one assigned task, with done and
 * not-done counts, a list that switches between the two groups, and a header with the book cover,
 * task type and task text. onCreate reads the task code and a flag from the launching extras,
 * scales the views, fires the request and wires the two group buttons. Every result lands in the
 * shared mydata holder; refersUI turns it into views, and the show*Error methods swap in an empty
 * or error panel whose tap sends the request again. onPause saves and clears mydata, and onResume
 * reads it back, so mydata is null only between those two calls.
 */
package teacher.taskmanager.v

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent

import control.AppControl
import control.NetControl2

import debug.BaseDebug

import m.net.NetBean_Task

import net.SimpleCacheAndSuccesSameNetCallback

import other.fitscreen.FitControl
import other.fitscreen.FitRelativeLayoutFactory

import teacher.m.TeacherData
import teacher.taskmanager.c.TaskManagerActivityControl
import teacher.taskmanager.m.TaskManagerActivityData
import teacher.v.textdialog.TextDialog
import teacher.v.textdialog.TextDialogData

import v.ProgressView

/**
 * 班级任务管理页面
 */
class TaskManagerActivity : BaseActivity() {
    private var mydata: TaskManagerActivityData? = null
    /**
     * The holder is created before anything reads it, because http() and the select-button setup
     * both dereference mydata.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mydata = TaskManagerActivityData()
        setContentView(R.layout.teacher_activity_taskmanager)
        val intent = intent
        val bundle = intent.extras
        // With no extras the task code stays null, and with extras but no key it becomes an empty
        // string; either value is still passed to the request.
        mydata?.taskCode = bundle?.getString("taskCode", "")
        mydata?.isBanquan = bundle?.getBoolean("banquan", true) ?: true
        // Views are scaled before the request so that a fast cached reply fills views that are
        // already sized.
        reSize()
        http()
        findViewById<ImageView>(R.id.back23).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@TaskManagerActivity.finish()
            }
        })
        // The control class gets both buttons, their indicator images and the shared holder;
        // clicks only rebuild the recycler view from data already in mydata, with no new request.
        TaskManagerActivityControl.initSelectButtons(findViewById<LinearLayout>(R.id.complete23), findViewById<ImageView>(R.id.comp23),
                findViewById<LinearLayout>(R.id.notcomplete23), findViewById<ImageView>(R.id.notcomp23), mydata, object : TaskManagerActivityControl.ClickCallback2 {
            override fun compClick() {
                TaskManagerActivityControl.refershComplete(findViewById<RecyclerView>(R.id.recyclerview23), mydata)
            }

            override fun notCompClick() {
                TaskManagerActivityControl.refershNotComplete(findViewById<RecyclerView>(R.id.recyclerview23), mydata)
            }
        })


    }

    /**
     * On first start mydata is already set by onCreate and nothing runs; after a pause it is null
     * and is rebuilt from what onPause stored.
     */
    override fun onResume() {
        super.onResume()
        if (mydata == null) {
            mydata = TaskManagerActivityData.read(this)
            // A request still loading at pause was dropped, so it is issued again here.
            if (findViewById<ProgressView>(R.id.load23).visibility == View.VISIBLE) http()
        }
    }

    /**
     * mydata is cleared so that onResume can tell a return from a pause apart from the first
     * start.
     */
    override fun onPause() {
        super.onPause()
        // Uses !! because onCreate or onResume always sets mydata before a pause can occur.
        mydata!!.write(this)
        mydata = null
    }

    /**
     * Sets sizes, margins, paddings and font sizes in code; each number is a layout unit that the
     * BaseActivity, FitControl or FitRelativeLayoutFactory helpers convert before it is applied.
     */
    private fun reSize() {
        FitRelativeLayoutFactory.setDesignSize(findViewById<ImageView>(R.id.banquan23), 180, 180)
        val params23 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.back23), 56, 56)
        if (params23 != null) {
            params23.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<ImageView>(R.id.back23).setLayoutParams(params23)
        }
        val params501 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.name23), -2, -2)
        if (params501 != null) {
            params501.setMargins(0, BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<TextView>(R.id.name23).setLayoutParams(params501)
        }
        BaseActivity.setFontSize(findViewById<TextView>(R.id.name23), 36)
        val params24 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<ImageView>(R.id.fengexian23), 0, 0)
        if (params24 != null) {
            params24.setMargins(0, BaseActivity.getSizeWidth(96), 0, 0)
            findViewById<ImageView>(R.id.fengexian23).setLayoutParams(params24)
        }

        /**
         * 左上图书内容区域
         */
        findViewById<RelativeLayout>(R.id.rlBookContentLayout23).setPadding(
                FitControl.getSize(32), FitControl.getSize(32),
                FitControl.getSize(32), FitControl.getSize(0))
        // Each getXxxLayoutParams result is applied only when it is non-null, so a view whose
        // parent does not give matching params keeps its XML layout.
        val parmasBookPic = BaseActivity.getRelativeLayoutLayoutParams(findViewById<CardView>(R.id.cvBookPic23), 188, 258)
        if (parmasBookPic != null) findViewById<CardView>(R.id.cvBookPic23).layoutParams = parmasBookPic
        val parmasBookName = BaseActivity.getRelativeLayoutLayoutParams(findViewById<TextView>(R.id.tvBookName23), 0, 0)
        if (parmasBookName != null) {
            parmasBookName.setMargins(FitControl.getSize(24), FitControl.getSize(64), 0, 0)
            findViewById<TextView>(R.id.tvBookName23).layoutParams = parmasBookName
        }
        FitControl.setFontSize(findViewById<TextView>(R.id.tvBookName23), 28)
        findViewById<TextView>(R.id.tvTaskCreateTime23).setPadding(0, FitControl.getSize(20), 0, 0)
        FitControl.setFontSize(findViewById<TextView>(R.id.tvTaskCreateTime23), 24)

        FitControl.setFontSize(findViewById<TextView>(R.id.tvTaskType23), 24)
        FitRelativeLayoutFactory.setDesignSizeMargins(
                findViewById<TextView>(R.id.tvTaskType23),
                0, 0, 0, 24, 0, 0)
        findViewById<TextView>(R.id.tvTaskType23).setPadding(
                FitControl.getSize(15), FitControl.getSize(10),
                FitControl.getSize(15), FitControl.getSize(9))
        findViewById<TextView>(R.id.tvTaskType23).compoundDrawablePadding = FitControl.getSize(10)


        FitRelativeLayoutFactory.setDesignSizeMargins(
                findViewById<TextView>(R.id.tvTaskName23),
                656, 0, 0, 40, 0, 45)
        findViewById<TextView>(R.id.tvTaskName23).setPadding(
                FitControl.getSize(36), FitControl.getSize(21),
                FitControl.getSize(36), FitControl.getSize(21))

        FitControl.setFontSize(findViewById<TextView>(R.id.tvTaskName23), 24)
        // A rounded, filled background for the task-text box, with its radius run through the same
        // scaling as the other sizes.
        val drawable = GradientDrawable()
        drawable.cornerRadius = FitControl.getSize(14).toFloat()
        drawable.setColor(Color.parseColor("#E8ECF2F5"))
        findViewById<TextView>(R.id.tvTaskName23).background = drawable
        /**
         * 右侧统计区域
         */
        val parmasTaskList = BaseActivity.getLinearLayoutLayoutParams(findViewById<RelativeLayout>(R.id.rlTaskListLayout23), 0, 0)
        if (parmasTaskList != null) {
            parmasTaskList.setMargins(FitControl.getSize(32), FitControl.getSize(32),
                    FitControl.getSize(32), 0)
            findViewById<RelativeLayout>(R.id.rlTaskListLayout23).layoutParams = parmasTaskList
        }


        // The done and not-done buttons get the same 360 by 140 size, the same number and label
        // fonts and the same 102-wide indicator image, so the two tabs look alike.
        val params27 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<LinearLayout>(R.id.complete23), 360, 140)
        if (params27 != null) {
            findViewById<LinearLayout>(R.id.complete23).setLayoutParams(params27)
        }
        BaseActivity.setFontSize(findViewById<TextView>(R.id.compnum23), 40)
        findViewById<TextView>(R.id.compnum23).setPadding(0, BaseActivity.getSizeWidth(24), 0, BaseActivity.getSizeWidth(6))

        BaseActivity.setFontSize(findViewById<TextView>(R.id.comptxt23), 24)
        val params34 = BaseActivity.getLinearLayoutLayoutParams(findViewById<ImageView>(R.id.comp23), 102, 0)
        if (params34 != null) {
            findViewById<ImageView>(R.id.comp23).setLayoutParams(params34)
        }
        val params30 = BaseActivity.getRelativeLayoutLayoutParams(findViewById<LinearLayout>(R.id.notcomplete23), 360, 140)
        if (params30 != null) {
            findViewById<LinearLayout>(R.id.notcomplete23).setLayoutParams(params30)
        }
        BaseActivity.setFontSize(findViewById<TextView>(R.id.notcompnum23), 40)
        findViewById<TextView>(R.id.notcompnum23).setPadding(0, BaseActivity.getSizeWidth(24), 0, BaseActivity.getSizeWidth(6))

        BaseActivity.setFontSize(findViewById<TextView>(R.id.notcomptxt23), 24)
        val params37 = BaseActivity.getLinearLayoutLayoutParams(findViewById<ImageView>(R.id.notcomp23), 102, 0)
        if (params37 != null) {
            findViewById<ImageView>(R.id.notcomp23).setLayoutParams(params37)
        }
    }

    /**
     * Issues the request only when the network is up; success, fail and error each end in either
     * refersUI or one error panel, which also hides the loader.
     */
    private fun http() {
        /**
         * 请求任务完成情况，无网络时显示网络错误
         */
        if (AppControl.isNetAvailable(applicationContext)) {
            // The class code comes from the teacher singleton's selected class, not from the
            // extras, so the selected class must be set before this screen opens.
            val teacherData = TeacherData.getInstance()
            val data = teacherData.mydata
            val classCode = data.selectClassInfo.classCode
            // The subscription is bound until the PAUSE event, which is why onResume sends the
            // request again when the loader is still visible.
            NetControl2.getTaskAnswerList(classCode, mydata!!.taskCode, object : SimpleCacheAndSuccesSameNetCallback<NetBean_Task>() {
                override fun success(netBean_Task: NetBean_Task?) {
                    // mydata may already be null if the reply arrives after onPause has cleared
                    // it; in that case the empty panel is shown instead of touching the holder.
                    if (mydata != null && netBean_Task != null) {
                        mydata!!.data = netBean_Task
                        refersUI()
                    } else {
                        showNothingError()
                    }
                }

                override fun fail(netBean_Task: NetBean_Task?) {
                    // A failed reply is still used when it carries a homeTask, so data from the
                    // cache-and-success callback type can fill the page; if homeTask or any level
                    // above it is missing, the empty panel appears.
                    if (netBean_Task == null || netBean_Task.data == null || netBean_Task.data.homeTask == null || mydata == null) {
                        showNothingError()
                    } else {
                        mydata!!.data = netBean_Task
                        refersUI()
                    }
                }

                // Any transport or server error gets the server-error panel with its refresh
                // button, whatever the error text says.
                override fun error(error: String?) {
                    showServiceError()
                }
            }, bindUntilEvent(ActivityEvent.PAUSE))
        } else {
            // Without a network no request is made at all, and the offline panel with its retry
            // button is shown at once.
            showNetError()
        }
    }

    /**
     * Hides the loader, then fills the header and counts from mydata.data; callers only reach it
     * after storing a non-null response.
     */
    private fun refersUI() {
        /**
         * 根据是否有版权显示提示
         */
        findViewById<ProgressView>(R.id.load23).visibility = View.GONE
        if (mydata != null && !mydata!!.isBanquan) {
            findViewById<RelativeLayout>(R.id.banquanwai23).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.banquanwai23).visibility = View.GONE
        }
        // The main content is shown and the empty panel hidden before any nested field is checked,
        // so a response with a null data field still shows the content area with the old counts.
        if (mydata!!.data != null) {
            findViewById<LinearLayout>(R.id.line23).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlEmptyLayout23).visibility = View.GONE
            /**
             * 显示recyclerview（已完成、未完成）
             */
            when {
                // Mode 0 lists the students who finished and mode 1 those who did not; any other
                // value leaves the list as it was.
                mydata!!.mode == 0 -> TaskManagerActivityControl.refershComplete(findViewById<RecyclerView>(R.id.recyclerview23), mydata)
                mydata!!.mode == 1 -> TaskManagerActivityControl.refershNotComplete(findViewById<RecyclerView>(R.id.recyclerview23), mydata)
            }
            /**
             * 数量刷新
             */
            if (mydata!!.data.data != null) {
                // Each count is written only when its group exists, so a missing group keeps the
                // text that was there before.
                if (mydata!!.data.data.finished != null) {
                    findViewById<TextView>(R.id.compnum23).text = mydata!!.data.data.finished.num
                }
                if (mydata!!.data.data.unfinished != null) {
                    findViewById<TextView>(R.id.notcompnum23).text = mydata!!.data.data.unfinished.num
                }
                /**
                 * 左上图片等内容布置
                 */
                if (mydata!!.data.data.homeTask != null) {
                    // Glide ties the load to this activity and shows the placeholder picture if
                    // the cover URL fails.
                    Glide.with(this).load(mydata!!.data.data.homeTask.coverUrl)
                            .apply(RequestOptions.errorOf(R.drawable.t_pic_placepic))
                            .into(findViewById<ImageView>(R.id.ivBookPic23))

                    findViewById<TextView>(R.id.tvBookName23).text = mydata!!.data.data.homeTask.bookName
                    findViewById<TextView>(R.id.tvTaskCreateTime23).text = "发布时间：" + mydata!!.data.data.homeTask.createTime

                    // Despite its name, colorId holds a drawable resource ID for the icon on the
                    // left of the type label.
                    var colorId: Int = 0
                    val drawable = GradientDrawable()
                    // Only the exact taskType "voice" gets the green voice style; any other value,
                    // null included, falls through to the orange photo style.
                    if ("voice" == mydata!!.data.data.homeTask.taskType) {
                        colorId = R.drawable.parent_icon_record
                        findViewById<TextView>(R.id.tvTaskType23).setTextColor(Color.parseColor("#2FC69E"))
                        findViewById<TextView>(R.id.tvTaskType23).text = "语音任务"

                        // Alpha 26 of 255 makes the fill about 10% opaque, so the label shows as a
                        // faint tint with a stronger stroke around it.
                        drawable.setColor(Color.argb(26, 92, 214, 168))
                        drawable.cornerRadius = FitControl.getSize(8).toFloat()
                        drawable.setStroke(FitControl.getSize(1), Color.parseColor("#7FEFC5"))

                    } else {
                        colorId = R.drawable.parent_icon_photo
                        findViewById<TextView>(R.id.tvTaskType23).setTextColor(Color.parseColor("#EDAB2D"))
                        findViewById<TextView>(R.id.tvTaskType23).text = "拍照任务"

                        drawable.setColor(Color.argb(26, 250, 183, 56))
                        drawable.cornerRadius = FitControl.getSize(8).toFloat()
                        drawable.setStroke(FitControl.getSize(1), Color.parseColor("#FCD998"))

                    }
                    // The icon is given explicit bounds because setCompoundDrawables draws a
                    // drawable at its own bounds, and without them it would not appear.
                    val drawableLeft = AppCompatResources.getDrawable(this, colorId)
                    drawableLeft?.setBounds(0, 0, FitControl.getSize(30), FitControl.getSize(30))
                    findViewById<TextView>(R.id.tvTaskType23).setCompoundDrawables(drawableLeft, null, null, null)
                    findViewById<TextView>(R.id.tvTaskType23).background = drawable

                    // A null or empty taskDetail hides the text box completely rather than showing
                    // the bare heading.
                    val taskDetail = mydata?.data?.data?.homeTask?.taskDetail
                    if (TextUtils.isEmpty(taskDetail)) {
                        findViewById<TextView>(R.id.tvTaskName23).visibility = View.GONE
                    } else {
                        // The heading and a line break come before the detail text; for detail
                        // "Read p.5" the text is "任务任务: \n" followed by "Read p.5".
                        val style = SpannableString("任务任务: \n" + taskDetail)
                        val mSizeSpan = AbsoluteSizeSpan(FitControl.getSize(30))
                        val mColorSpan = ForegroundColorSpan(Color.parseColor("#333333"))
                        // Range 0 to 4 covers just the first four characters, "任务任务"; the colon,
                        // the newline and the detail keep the TextView's own size and color.
                        style.setSpan(mSizeSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        style.setSpan(mColorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        findViewById<TextView>(R.id.tvTaskName23).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTaskName23).text = style
                    }

                    // Only in debug builds does tapping the book area open a dialog with the
                    // create time and the full task detail.
                    if (BaseDebug.isDebug()) {
                        findViewById<RelativeLayout>(R.id.rlBookContentLayout23).setOnClickListener {
                            val dialog = TextDialog()
                            dialog.show(this@TaskManagerActivity)
                            // The data is set after show(), and the listener reads mydata when
                            // tapped, so a tap during a pause, while mydata is null, would throw.
                            dialog.setData(TextDialogData().setTitle(mydata!!.data.data.homeTask.createTime + "的任务").setInfo(mydata!!.data.data.homeTask.taskDetail))
                        }
                    }


                }
            }
        } else {
            showNothingError()
        }
    }

    /**
     * Checks isDestroyed so that a late callback does not change views on a finished activity; it
     * hides both the loader and the content row.
     */
    private fun showNetError() {
        if (!this.isDestroyed) {
            findViewById<RelativeLayout>(R.id.rlEmptyLayout23).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivEmpty23).setImageResource(R.drawable.t_pic_offtheinternet)
            findViewById<TextView>(R.id.tvEmpty23).text = resources.getString(R.string.error_network)
            findViewById<TextView>(R.id.tvRefresh23).visibility = View.VISIBLE
            findViewById<ProgressView>(R.id.load23).visibility = View.GONE
            findViewById<LinearLayout>(R.id.line23).visibility = View.GONE
            findViewById<TextView>(R.id.tvRefresh23).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    findViewById<ProgressView>(R.id.load23).visibility = View.VISIBLE
                    http()
                }
            })

        }
    }

    /**
     * Same layout as the offline panel, but with the server-error image and text; its refresh
     * button also shows the loader and calls http() again.
     */
    private fun showServiceError() {
        if (!this.isDestroyed) {
            findViewById<RelativeLayout>(R.id.rlEmptyLayout23).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivEmpty23).setImageResource(R.drawable.t_pic_servererror)
            findViewById<TextView>(R.id.tvEmpty23).text = resources.getString(R.string.error_service)
            findViewById<TextView>(R.id.tvRefresh23).visibility = View.VISIBLE
            findViewById<ProgressView>(R.id.load23).visibility = View.GONE
            findViewById<LinearLayout>(R.id.line23).visibility = View.GONE
            findViewById<TextView>(R.id.tvRefresh23).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    findViewById<ProgressView>(R.id.load23).visibility = View.VISIBLE
                    http()
                }
            })
        }
    }

    /**
     * Used when the reply has no usable task; the refresh button is hidden and the whole empty
     * panel becomes the retry target.
     */
    private fun showNothingError() {
        if (!this.isDestroyed) {
            findViewById<RelativeLayout>(R.id.rlEmptyLayout23).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivEmpty23).setImageResource(R.drawable.img_course_empty)
            findViewById<TextView>(R.id.tvEmpty23).text = resources.getString(R.string.no_task)
            findViewById<TextView>(R.id.tvRefresh23).visibility = View.GONE
            findViewById<ProgressView>(R.id.load23).visibility = View.GONE
            findViewById<LinearLayout>(R.id.line23).visibility = View.GONE
            // The listener stays on the panel after a later success, but the panel is then hidden,
            // so it cannot be tapped until it is shown again.
            findViewById<RelativeLayout>(R.id.rlEmptyLayout23).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    findViewById<ProgressView>(R.id.load23).visibility = View.VISIBLE
                    http()
                }
            })
        }
    }
}
