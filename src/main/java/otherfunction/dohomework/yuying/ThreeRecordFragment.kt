/*
 * Shows the final submission screen for a recorded reading task and sends the task to the server.
 * On creation it fills a summary card from the homework model and the login data, then waits one
 * second and calls http(), which uploads the voice recording when the model has no voice URL and
 * then calls http2() to submit the task. Before each network step the model is saved into a
 * DraftData and written out. The model's isHttpFail value carries the outcome: 0 after a redo, 1
 * after a successful submit, 2 after a failure. Network callbacks are bound to stop at PAUSE, and
 * isShow, true between onStart and onStop, decides whether a result may change the views.
 */
package otherfunction.dohomework.yuying

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import base.BaseFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanozo.business.bean.DraftData
import com.quanozo.business.bean.LoginData
import com.quanozo.business.book.reader.HomeWorkModel
import com.quanozo.business.util.TimeUtil
import com.jalrefen.R
import com.trello.rxlifecycle2.android.FragmentEvent

import control.AppControl
import control.NetControl2

import debug.LogDebug

import java.io.File

import m.MessageEvent
import m.net.NetBean_CompleteHomeTask
import m.net.NetBean_UpOneFile

import net.SimpleNetCallback

import org.greenrobot.eventbus.EventBus

import other.fitscreen.FitConstraintLayoutFactory
import other.fitscreen.FitControl
import other.fitscreen.FitLinearLayoutFactory

import parent.m.ParentModuleData

import v.VoiceView

import interfaces.SimpleNoDoubleClickListener

class ThreeRecordFragment : BaseFragment() {
    /**
     * Must be set before the view is created. initView replaces missing times, read time and page
     * count in this object, so http2 sends those defaults.
     */
    var homework: HomeWorkModel? = null//选择的任务
    /**
     * True between onStart and onStop; network callbacks only touch the views while it is true.
     */
    private var isShow = true
    /**
     * When null, http() creates it from the task code and homework, and a redo creates it with an
     * empty string as data.
     */
    var draftData: DraftData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_threeyuying, container, false)
    }

    /**
     * reSize runs before initView so the sizes are set before content is filled in. A model
     * already marked 2 (failed) shows the failure dialog and is not resent; otherwise the submit
     * starts one second later on the progress bar's message queue.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reSize()
        initView()
        if (homework != null && (homework as HomeWorkModel).isHttpFail == 2)
            failUI()
        else
            this.view!!.findViewById<ProgressBar>(R.id.progress64).postDelayed({ http() }, 1000)
    }

    override fun onStart() {
        super.onStart()
        isShow = true
    }

    override fun onStop() {
        super.onStop()
        // Hides the success overlay when the screen stops, because the delayed hide in http2 may
        // not have run yet.
        view!!.findViewById<LinearLayout>(R.id.success64).visibility = View.GONE
        isShow = false
    }

    /**
     * Applies design-unit sizes and margins to each view. The first exception is logged with its
     * tag and the remaining resize steps are skipped.
     */
    fun reSize() {
        try {

            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById(R.id.back64),
                    56, 56, 32, 24, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.name64),
                    36, null, 0, 24, 0, 0)

            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById(R.id.fengexian64),
                    0, 0, 0, 94, 0, 0)

            FitConstraintLayoutFactory.setImageView(view!!.findViewById(R.id.head64),
                    72, 72, 0, 31, 38, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.parentname64),
                    28, null, 20, 53, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.time64),
                    24, null, 0, 53, 38, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.content64),
                    28, null, 122, 19, 38, 0)

            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById(R.id.voice64),
                    303, 80, 122, 40, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.start64),
                    28, null, 122, 23, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.end64),
                    28, null, 122, 12, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.readtime64),
                    28, null, 122, 12, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.page64),
                    28, null, 122, 12, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.jiangli64),
                    28, null, 122, 12, 0, 0)


            with(view!!.findViewById<AppCompatTextView>(R.id.jiangli64)) {
                text = "获得奖励: "
            }

            FitConstraintLayoutFactory.setDesignSize(view!!.findViewById(R.id.success64),
                    243, 243)

            // Rounded, semi-transparent dark background for the success overlay, with the corner
            // radius scaled from 28 design units.
            val gradientDrawable = GradientDrawable()//创建drawable
            gradientDrawable.cornerRadius = FitControl.getSize(28).toFloat()
            gradientDrawable.setColor(Color.parseColor("#99131313"))
            view!!.findViewById<LinearLayout>(R.id.success64).background = gradientDrawable

            FitLinearLayoutFactory.setImageView(view!!.findViewById(R.id.successicon64),
                    75, 75, R.drawable.p_ic_check_circle_white_48dp, 0, 58, 0, 0)

            FitLinearLayoutFactory.setTextViewDesignMargin(view!!.findViewById(R.id.successtxt64),
                    32, null, 0, 20, 0, 0)

        } catch (e: Exception) {
            LogDebug.e("201807231037", "$e", e)
        }
    }

    /**
     * Fills the summary card and writes defaults back into homework, so the card and the later
     * submit show the same values.
     */
    @SuppressLint("SetTextI18n")
    fun initView() {
        view!!.findViewById<TextView>(R.id.name64)?.text = "做任务"

        view!!.findViewById<ProgressBar>(R.id.progress64).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.success64).visibility = View.GONE

        val loginData = LoginData.read(AppControl.getInstance().context)

        Glide.with(this)
                .load(loginData.avatar)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.centerCropTransform())
                .into(view!!.findViewById<ImageView>(R.id.head64))
        view!!.findViewById<TextView>(R.id.parentname64).text = loginData.name

        view!!.findViewById<TextView>(R.id.time64).text = TimeUtil.getDateToString4now("HH:mm")

        // The answer text view is hidden when answerInfo is null or empty.
        val content: CharSequence? = homework?.answerInfo
        if (TextUtils.isEmpty(content)) {
            view!!.findViewById<TextView>(R.id.content64).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.content64).text = content
            view!!.findViewById<TextView>(R.id.content64).visibility = View.VISIBLE
        }

        //语音
        view!!.findViewById<VoiceView>(R.id.voice64).reload(homework?.recordPath, "${homework?.recordTime}" + "s")


        // A missing start time, or the literal string "null", becomes one minute before now. The
        // epoch seconds are formatted with an empty pattern and stored back into homework.
        val startTime: String? = if (TextUtils.isEmpty(homework?.startTime) || homework?.startTime == "null") TimeUtil.getDateToString(((System.currentTimeMillis() / 1000) - 60).toString(), "") else homework?.startTime
        homework?.startTime = startTime
        val startstr = "阅读开始时间: $startTime"
        view!!.findViewById<AppCompatTextView>(R.id.start64).text = startstr

        // A missing end time, or "null", becomes the current time and is stored back into
        // homework.
        val endTime: String? = if (TextUtils.isEmpty(homework?.endTime) || homework?.endTime == "null") TimeUtil.getDateToString4now("") else homework?.endTime
        homework?.endTime = endTime
        val endstr = "阅读结束时间: $endTime"
        view!!.findViewById<AppCompatTextView>(R.id.end64).text = endstr

        // Read time is raised to at least 1 minute, for example 0 becomes 1 and 3 stays 3.
        var readtime = homework?.readTime
        if (readtime == null || readtime < 1) {
            readtime = 1
            homework?.readTime = readtime
        }
        val readtimestr = "阅读时长: $readtime 分钟"
        view!!.findViewById<AppCompatTextView>(R.id.readtime64).text = readtimestr

        // Page count is raised to at least 5, for example 3 becomes 5 and 12 stays 12.
        var readpages = homework?.readPages
        if (readpages == null || readpages < 5) {
            readpages = 5
            homework?.readPages = readpages
        }
        val readpagesstr = "阅读页数: $readpages 页"
        view!!.findViewById<AppCompatTextView>(R.id.page64).text = readpagesstr

        // taskWorth sets how many flower icons appear: null gives 2 and anything above 5 is
        // capped, so 7 shows 5 icons.
        var flower = homework?.taskWorth
        if (flower == null)
            flower = 2
        if (flower > 5) flower = 5
        for (i in 0 until flower) {
            val flowericon = ImageView(context)
            FitLinearLayoutFactory.setImageView(flowericon, 40, 40, R.drawable.p_icon_flower, 0, 0, 0, 0)
            view!!.findViewById<LinearLayout>(R.id.flower64).addView(flowericon)
        }

        // Back exits at once when there is no homework or isHttpFail is nonzero (sent or failed).
        // Only an unsent task (0) asks for confirmation first.
        view!!.findViewById<ImageView>(R.id.back64).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (homework == null || (homework as HomeWorkModel).isHttpFail != 0) {
                    activity?.finish()
                    return
                }
                AlertDialog.Builder(context!!)
                        .setMessage("你还有任务没有完成，是否退出？")
                        .setNegativeButton("取消") { di, _ -> di.dismiss() }
                        .setPositiveButton("确定") { di, _ ->
                            activity?.finish()
                            di.dismiss()
                        }
                        .create().show()
            }
        })
    }

    /**
     * Writes the draft first so the homework is stored before any upload starts.
     */
    fun http() {
        if (null == draftData) {
            draftData = DraftData(homework?.taskCode, homework)
        }
        draftData?.write(AppControl.getInstance().context)
        if (TextUtils.isEmpty(homework?.voiceUrl)) {//语音文件未上传
            val filePath = homework?.recordPath
            // The recording is uploaded only if its file still exists. Its length is copied into
            // voiceDuration first.
            if (filePath != null && File(filePath).exists()) {
                homework?.voiceDuration = "${homework?.recordTime}"
                NetControl2.UpOneFile(filePath, object : SimpleNetCallback<NetBean_UpOneFile>() {
                    override fun success(messageEvent: NetBean_UpOneFile?) {
                        // A null upload result is stored as an empty string. The draft is updated
                        // and written before http2 submits the task.
                        homework?.voiceUrl = messageEvent?.data ?: ""
                        draftData?.setData(homework)
                        draftData?.write(AppControl.getInstance().context)
                        http2()
                    }

                    override fun fail(messageEvent: NetBean_UpOneFile?) = fail()
                    override fun error(str: String?) = fail()
                }, bindUntilEvent(FragmentEvent.PAUSE))
            } else {
                // The recording is gone, so the only choice is a non-cancelable redo. It posts
                // event type 14001 naming this fragment, clears the recording fields and resets
                // isHttpFail to 0. An existing draft is written again without setData, so it keeps
                // the data last set.
                view!!.findViewById<ProgressBar>(R.id.progress64).visibility = View.GONE
                if (context != null) {
                    val builder = AlertDialog.Builder(context!!)
                    builder.setCancelable(false)
                    builder.setMessage("录音丢失!")
                            .setNegativeButton("重做") { di, _ ->
                                EventBus.getDefault().post(MessageEvent().setType(14001).setObject1("ThreeRecordFragment"))
                                homework?.voiceUrl = null
                                homework?.voiceDuration = null
                                homework?.recordTime = 0
                                homework?.recordPath = null
                                homework?.answerText = ""
                                homework?.isHttpFail = 0
                                if (null == draftData) {
                                    draftData = DraftData(homework?.taskCode, "")
                                }
                                draftData?.write(AppControl.getInstance().context)
                                di.dismiss()
                            }
                            .create().show()
                }
            }
        } else {
            http2()
        }
    }

    /**
     * Submits the task. Null picture count, read time and page count fall back to 0, 1 and 5, the
     * same floors initView applies.
     */
    fun http2() {
        NetControl2.completeHomeTask(
                homework?.taskType,
                homework?.taskCode,
                ParentModuleData.getInstance().uid,
                homework?.answerInfo,
                homework?.pictureNum ?: 0,
                homework?.startTime, homework?.endTime,
                homework?.readTime ?: 1,
                homework?.readPages ?: 5,
                homework?.pictureUrl,
                homework?.voiceUrl,
                homework?.voiceDuration,
                homework?.answerText,
                object : SimpleNetCallback<NetBean_CompleteHomeTask>() {
                    // Marks the task sent (1) and empties the draft's data. The overlay is shown
                    // only while the screen is visible and hidden again after 5000 ms if the
                    // fragment is still attached.
                    override fun success(messageEvent: NetBean_CompleteHomeTask?) {
                        homework?.isHttpFail = 1
                        draftData?.setData("")
                        draftData?.write(AppControl.getInstance().context)
                        if (isShow) {
                            view!!.findViewById<ProgressBar>(R.id.progress64).visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id.success64).visibility = View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.success64).postDelayed({
                                if (!this@ThreeRecordFragment.isDetached)
                                    view?.findViewById<LinearLayout>(R.id.success64)?.visibility = View.GONE
                            }, 5000)
                        }
                    }

                    override fun fail(messageEvent: NetBean_CompleteHomeTask?) = fail()
                    override fun error(str: String?) = fail()
                },
                bindUntilEvent(FragmentEvent.PAUSE))
    }

    /**
     * Marks the task failed (2) and saves the homework into the draft, so a later screen built
     * from this model goes straight to failUI. The dialog is shown only while the screen is
     * visible.
     */
    fun fail() {
        homework?.isHttpFail = 2
        draftData?.setData(homework)
        draftData?.write(AppControl.getInstance().context)
        if (isShow) {
            failUI()
        }
    }

    /**
     * Offers three choices after a failure: redo, submit again, or keep the draft and exit.
     */
    fun failUI() {
        view!!.findViewById<ProgressBar>(R.id.progress64).visibility = View.GONE

        if (context != null) {
            AlertDialog.Builder(context!!).setMessage("提交失败!")
                    .setNegativeButton("重做") { di, _ ->
                        EventBus.getDefault().post(MessageEvent().setType(14001).setObject1("ThreeRecordFragment"))
                        homework?.voiceUrl = null
                        homework?.voiceDuration = null
                        homework?.recordTime = 0
                        homework?.recordPath = null
                        homework?.answerText = ""
                        homework?.isHttpFail = 0
                        if (null == draftData) {
                            draftData = DraftData(homework?.taskCode, "")
                        }
                        draftData?.write(AppControl.getInstance().context)
                        di.dismiss()
                    }
                    .setPositiveButton("再提交") { di, _ ->
                        view!!.findViewById<ProgressBar>(R.id.progress64).postDelayed({ http() }, 1000)
                        di.dismiss()
                    }
                    .setNeutralButton("保留并退出") { di, _ ->
                        di.dismiss()
                        activity?.finish()
                    }
                    .create().show()
        }
    }

}
