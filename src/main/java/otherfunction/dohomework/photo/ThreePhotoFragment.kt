/*
 * Shows the summary of a finished task from homework and the saved login profile, then submits it
 * in two network steps: http uploads local photos, and http2 sends the completion request.
 * Progress is saved to a DraftData draft before the upload, after it, on success and on failure.
 * Results are recorded in homework.isHttpFail: 1 marks success and 2 marks failure, while 0 is set
 * by the redo buttons and checked by the back button. Failures go through fail(), which shows a
 * retry dialog at once or holds it in failPending until onStart.
 */
package otherfunction.dohomework.photo

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import base.BaseFragment

import c.otherfunction.dohomework.PhotoAdapter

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
import java.util.ArrayList

import kotlinx.android.synthetic.main.parent_fragment_threephoto.*

import m.MessageEvent
import m.net.NetBean_CompleteHomeTask
import m.net.NetBean_UpFiles

import net.SimpleNetCallback

import org.greenrobot.eventbus.EventBus

import other.fitscreen.FitConstraintLayoutFactory
import other.fitscreen.FitControl
import other.fitscreen.FitLinearLayoutFactory

import parent.m.ParentModuleData

import interfaces.SimpleNoDoubleClickListener

class ThreePhotoFragment : BaseFragment() {

    /**
     * Created on the first http() call, or by a redo button if still null, and then reused for
     * every later write from this fragment.
     */
    private var draftData: DraftData? = null

    /** 作业信息、结果  */
    var homework: HomeWorkModel? = null
    private var isShow = true
    /**
     * Set by fail() when a failure arrives while isShow is false, and read in onStart. The flag is
     * cleared before failUI so the dialog appears only once per failure.
     */
    private var failPending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_threephoto, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reSize()
        initView()

        // A homework whose last submission failed (isHttpFail 2) opens directly on the failure
        // dialog instead of submitting again. Any other state, including a null homework, starts
        // submission 1000 ms later, posted on progress68.
        if (homework != null && homework?.isHttpFail == 2) {
            failUI()
        } else {
            progress68.postDelayed({ http() }, 1000)
        }
    }

    override fun onStart() {
        super.onStart()
        isShow = true
        if (failPending) {
            failPending = false
            failUI()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides a success popup that may still be visible. The delayed hide in http2 only acts
        // while isShow is true, so without this line the popup would stay visible.
        success68.visibility = View.GONE
        // isShow gates the popups and dialogs shown from network callbacks. A failure arriving
        // while stopped shows its dialog on the next start.
        isShow = false
    }

    /**
     * Every call sits in one try block, so an exception from any call skips all the sizing calls
     * after it and is only logged.
     */
    fun reSize() {
        try {
            FitConstraintLayoutFactory.setDesignSizeMargins(back68, 56, 56, 32, 24, 0, 0) //左上角返回按钮
            FitConstraintLayoutFactory.setTextViewDesignMargin(name68, 36, null, 0, 24, 0, 0) //上方标题

            FitConstraintLayoutFactory.setDesignSizeMargins(fengexian68, 0, 0, 0, 94, 0, 0) //分割线
            FitConstraintLayoutFactory.setImageView(head68, 72, 72, 0, 31, 38, 0, 0) //家长头像
            FitConstraintLayoutFactory.setTextViewDesignMargin(parentname68, 28, null, 20, 53, 0, 0) //家长名字
            FitConstraintLayoutFactory.setTextViewDesignMargin(time68, 24, null, 0, 53, 38, 0) //家长发表时间
            FitConstraintLayoutFactory.setTextViewDesignMargin(content68, 28, null, 122, 19, 38, 0) //发表内容
            FitConstraintLayoutFactory.setDesignSize(images68, 576, 0) //发表图片
            FitConstraintLayoutFactory.setTextViewDesignMargin(start68, 28, null, 122, 23, 0, 0) //阅读起始时间
            FitConstraintLayoutFactory.setTextViewDesignMargin(end68, 28, null, 122, 12, 0, 0) //阅读结束时间
            FitConstraintLayoutFactory.setTextViewDesignMargin(readtime68, 28, null, 122, 12, 0, 0) //阅读时长
            FitConstraintLayoutFactory.setTextViewDesignMargin(page68, 28, null, 122, 12, 0, 0) //阅读页数
            FitConstraintLayoutFactory.setTextViewDesignMargin(jiangli68, 28, null, 122, 12, 0, 0) //获得奖励
            jiangli68.text = "获得奖励: "

            FitConstraintLayoutFactory.setDesignSize(success68, 243, 243) //完成弹窗
            // The success popup's rounded, translucent background is built in code, and its corner
            // radius goes through the same FitControl scaling.
            val shape = GradientDrawable()
            shape.cornerRadius = FitControl.getSize(28).toFloat()
            shape.setColor(Color.parseColor("#99131313"))
            success68.background = shape
            FitLinearLayoutFactory.setImageView(successicon68, 75, 75, R.drawable.p_ic_check_circle_white_48dp, 0, 58, 0, 0) //对勾图片
            FitLinearLayoutFactory.setTextViewDesignMargin(successtxt68, 32, null, 0, 20, 0, 0) //对勾下面的字
        } catch (e: Exception) {
            LogDebug.e("201807231037", e.toString(), e)
        }
    }

    /**
     * Fills the views from homework and the login data. Defaulted values are written back into
     * homework so that http2 submits the same start and end times, duration and pages that are
     * shown. With a null homework, only the display defaults apply.
     */
    fun initView() {
        name68.text = "做任务"
        progress68.visibility = View.VISIBLE
        success68.visibility = View.GONE
        val uinfo = LoginData.read(AppControl.getInstance().context)

        //头像.
        Glide.with(this).load(uinfo.avatar).apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default)).apply(RequestOptions.circleCropTransform()).into(head68)
        //名字.
        parentname68.text = uinfo.name
        //时间.
        time68.text = TimeUtil.getDateToString4now("HH:mm")

        //发表
        if (TextUtils.isEmpty(homework?.answerInfo)) {
            content68.visibility = View.GONE
        } else {
            content68.text = homework?.answerInfo
            content68.visibility = View.VISIBLE
        }

        //上传图片列表.
        val adapter = PhotoAdapter()
        adapter.reload(homework)
        images68.adapter = adapter
        images68.layoutManager = GridLayoutManager(context, 3)

        //开始阅读时间.
        val mStartTime = if (!TextUtils.isEmpty(homework?.startTime) && homework?.startTime != "null") {
            homework?.startTime
        } else {
            // The fallback is the current epoch time in seconds minus 60, passed as a string. For
            // example, 1000060 seconds becomes the time for 1000000.
            TimeUtil.getDateToString((System.currentTimeMillis() / 1000 - 60).toString(), "")//开始时间是当前时间减一分钟.
        }
        homework?.startTime = mStartTime //写回作业数据
        start68.text = "阅读开始时间: $mStartTime"

        //结束阅读时间.
        val mEndTime = if (!TextUtils.isEmpty(homework?.endTime) && homework?.endTime != "null") {
            homework?.endTime
        } else {
            TimeUtil.getDateToString4now("")
        }
        homework?.endTime = mEndTime //写回作业数据
        end68.text = "阅读结束时间: $mEndTime"

        //本次阅读时长.
        var mTime = homework?.readTime ?: 0
        if (mTime < 1) {
            mTime = 1
            homework?.readTime = mTime //写回作业数据
        }
        readtime68.text = "阅读时长: $mTime 分钟"

        //本次阅读页数.
        var mPages = homework?.readPages ?: 0
        // Pages below 5 are raised to 5. For example, 3 pages are shown and stored as 5.
        if (mPages < 5) {
            mPages = 5
            homework?.readPages = mPages //写回作业数据
        }
        page68.text = "阅读页数: $mPages 页"

        //笔数获取.
        var flower = homework?.taskWorth ?: 2 //领取笔数 当没有获取到笔数 默认为2
        if(flower>5){flower = 5}
        for(i in 0 until flower){
            val img = ImageView(context)
            FitLinearLayoutFactory.setImageView(img, 40, 40, R.drawable.p_icon_flower, 0, 0, 0, 0)
            flower68.addView(img)
        }

        //返回功能.
        back68.setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Only isHttpFail 0 asks for confirmation before closing. For example, after a
                // successful submission (1) or a failed one (2), the activity finishes at once.
                if (homework?.isHttpFail == 0) {
                    AlertDialog.Builder(context!!).setMessage("你还有任务没有完成，是否退出？")
                            .setNegativeButton("取消", { dialog, which -> dialog.dismiss() })
                            .setPositiveButton("确定", { dialog, _ ->
                                activity?.finish()
                                dialog.dismiss()
                            }).create().show()
                } else {
                    activity?.finish()
                }
            }
        })
    }

    /**
     * Photos are uploaded only while pictureUrl is empty. Once an upload has filled it, a later
     * call, such as the retry from failUI, goes straight to http2 and does not upload again.
     */
    fun http() {
        LogDebug.d("show", "count = " + (if (homework != null && homework?.photosPath != null) homework?.photosPath?.size.toString() else 0) + "  /  9" + "image = " + (if (homework != null && homework?.photosPath != null) homework?.photosPath?.toString() else null))
        // The draft is written before any network call, so the stored draft already holds the
        // homework while the upload is running.
        if(this.draftData==null){
            this.draftData = DraftData(homework?.taskCode,homework)
        }
        this.draftData?.write(AppControl.getInstance().context)
        //上传图片.
        if (TextUtils.isEmpty(homework?.pictureUrl)) {
            // iterate over a copy, missing files are removed from the original list
            val mList = ArrayList(if (homework != null && homework?.photosPath != null) homework?.photosPath!! else ArrayList())
            for (s in mList) {
                val file = File(s)
                // Paths whose files no longer exist are removed from homework.photosPath. For
                // example, 3 paths with 1 deleted file leave 2 paths to upload.
                if (!file.exists()) {
                    homework?.photosPath?.remove(s)
                }
            }
            // When no photos survive, the flow stops here and goes to the missing-image dialog
            // instead of uploading an empty list.
            if ((if (homework != null && homework?.photosPath != null) homework?.photosPath?.size else 0) as Int == 0) {
                imageIsNotExists()
                return
            }

            // bindUntilEvent(FragmentEvent.PAUSE) ties the request to the fragment lifecycle
            // through RxLifecycle, so its callbacks are not delivered after the fragment pauses.
            NetControl2.UpFiles(homework?.photosPath, object : SimpleNetCallback<NetBean_UpFiles>() {
                override fun success(messageEvent: NetBean_UpFiles?) {
                    // The uploaded URLs are joined with commas in order, so ["a","b","c"] becomes
                    // "a,b,c". With no URLs, pictureUrl is not changed and pictureNum becomes 0.
                    homework?.photosUrl = ArrayList(messageEvent?.data)//存上传之后的地址
                    val count = if (homework != null && homework?.photosUrl != null) homework?.photosUrl?.size?:0 else 0
                    if (count > 0) {
                        var str: String? = if (homework != null && homework?.photosUrl != null) homework?.photosUrl!![0] else null
                        val count1 = if (homework != null && homework?.photosUrl != null) homework?.photosUrl?.size?:0 else 0
                        for (i in 1 until count1) {
                            str += "," + if (homework != null && homework?.photosUrl != null) homework?.photosUrl!![i] else null
                        }
                        homework?.pictureUrl = str
                    }
                    homework?.pictureNum = if (homework != null && homework?.photosUrl != null) homework?.photosUrl?.size?:0 else 0
                    // The draft is saved with the uploaded URLs before http2 runs. If completion
                    // then fails, the retry reuses pictureUrl instead of uploading the photos
                    // again.
                    draftData?.setData(homework)
                    draftData?.write(AppControl.getInstance().context)
                    http2()
                }

                override fun fail(messageEvent: NetBean_UpFiles?) {
                    fail()
                }

                override fun error(msg: String?) {
                    fail()
                }
            }, bindUntilEvent(FragmentEvent.PAUSE))
        } else {
            http2()
        }
    }

    /**
     * The fallbacks for readTime (1) and readPages (5) match the minimums that initView writes
     * back into homework.
     */
    fun http2() {
        NetControl2.completeHomeTask(homework?.taskType, homework?.taskCode, ParentModuleData.getInstance().getUid(),
                homework?.answerInfo, homework?.pictureNum ?: 0, homework?.startTime, homework?.endTime,
                homework?.readTime ?: 1, homework?.readPages ?: 5, homework?.pictureUrl, homework?.voiceUrl,
                homework?.voiceDuration, homework?.answerText, object : SimpleNetCallback<NetBean_CompleteHomeTask>() {
            override fun success(messageEvent: NetBean_CompleteHomeTask?) {
                // Success marks isHttpFail 1, so the back button no longer asks for confirmation.
                // The draft's data is replaced with an empty string.
                homework?.isHttpFail = 1
                draftData?.setData("")
                draftData?.write(AppControl.getInstance().context)
                // progress68 is reached through the fragment's view, so it is changed only while
                // that view exists.
                if (view != null) progress68.visibility = View.GONE
                if (isShow) {
                    success68.visibility = View.VISIBLE
                    // The popup hides itself after 5000 ms, but only if the fragment is still
                    // shown. Any exception from this delayed step is logged.
                    success68.postDelayed({
                        try {
                            if (isShow) {
                                success68.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            LogDebug.e("201808131745", e.toString(), e)
                        }
                    }, 5000)
                }
            }

            override fun fail(messageEvent: NetBean_CompleteHomeTask?) {
                fail()
            }

            override fun error(msg: String?) {
                fail()
            }
        }, bindUntilEvent(FragmentEvent.PAUSE))
    }

    /**
     * Both network steps call this from their fail and error callbacks. The draft is saved with
     * isHttpFail 2, which is the value onViewCreated checks to show this dialog again instead of
     * resubmitting.
     */
    fun fail() {
        homework?.isHttpFail = 2
        draftData?.setData(homework)
        draftData?.write(AppControl.getInstance().context)
        if (isShow) {
            failUI()
        } else {
            failPending = true
        }
    }

    /**
     * Offers three choices. Redo clears the submitted content and posts event 14002. Resubmit runs
     * http() again after 1000 ms. Keep and exit finishes the activity, leaving the draft in its
     * failed state.
     */
    fun failUI() {
        progress68.visibility = View.GONE

        context?.let { it ->
            AlertDialog.Builder(it).setMessage("提交失败!")
                    .setNegativeButton("重做", { dialog, _ ->
                        EventBus.getDefault().post(MessageEvent().setType(14002).setObject1("ThreePhotoFragment"))
                        // Clears the photos, recording, answer text and uploaded URLs, and resets
                        // isHttpFail to 0, so the back button asks for confirmation again.
                        homework?.photosUrl?.clear()
                        homework?.photosPath?.clear()
                        homework?.pictureNum = 0
                        homework?.pictureUrl = null
                        homework?.recordTime = 0
                        homework?.recordPath = null
                        homework?.answerText = ""
                        homework?.isHttpFail = 0
                        if(this.draftData==null){
                            this.draftData = DraftData(homework?.taskCode,"")
                        }
                        this.draftData?.write(AppControl.getInstance().context)
                        dialog.dismiss()
                    })
                    .setPositiveButton("再提交", { dialog, _ ->
                        progress68.visibility = View.VISIBLE
                        // Because pictureUrl may already be set from an earlier upload, this retry
                        // can skip straight to the completion request.
                        progress68.postDelayed({ http() }, 1000)
                        dialog.dismiss()
                    })
                    .setNeutralButton("保留并退出", { dialog, _ ->
                        dialog.dismiss()
                        activity?.finish()
                    })
                    .create().show()
        }

    }

    /**
     * Rebinds the grid with the trimmed photo list, so only files that still exist are shown. It
     * offers only the redo choice, which resets homework in the same way as in failUI.
     */
    fun imageIsNotExists() {
        val adapter = PhotoAdapter()
        adapter.reload(homework)
        images68.adapter = adapter
        progress68.visibility = View.GONE

        context?.let { it ->
            AlertDialog.Builder(it).setMessage("图片丢失!")
                    .setNegativeButton("重做", { dialog, _ ->
                        EventBus.getDefault().post(MessageEvent().setType(14002).setObject1("ThreePhotoFragment"))
                        homework?.photosUrl?.clear()
                        homework?.photosPath?.clear()
                        homework?.pictureNum = 0
                        homework?.pictureUrl = null
                        homework?.recordTime = 0
                        homework?.recordPath = null
                        homework?.answerText = ""
                        homework?.isHttpFail = 0
                        if(this.draftData==null){
                            this.draftData = DraftData(homework?.taskCode,"")
                        }
                        this.draftData?.write(AppControl.getInstance().context)
                        dialog.dismiss()
                    }).create().show()
        }
    }
}
