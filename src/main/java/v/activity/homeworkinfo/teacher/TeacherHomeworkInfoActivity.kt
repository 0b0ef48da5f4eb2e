/*
 * Shows one student answer to a teacher and lets the teacher comment on it and award flowers.
 * onCreate puts answerCode from the intent extras into a TeacherHomeworkInfoActivityModel, sizes
 * the views and calls http(). A successful load posts event 10008, which onmessageevent turns into
 * refershUI. addCommentHttp and addFlowerHttp record the answer code as pending in the shared
 * TeacherData updata object before sending and clear it on success, so a failed send survives
 * leaving the screen and is redrawn as pending. onPause writes the model and nulls mydata,
 * onResume reads it back, and every network callback checks mydata so replies arriving after a
 * pause change no views.
 */
package v.activity.homeworkinfo.teacher

import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import base.BaseActivity

import c.activity.homeworkinfo.teacher.TeacherHomeworkInfoActivityControl

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.czt.mp3recorder.AudioPlayManager
import com.jalrefen.R
import com.trello.rxlifecycle2.android.ActivityEvent
import com.wang.avi.AVLoadingIndicatorView

import control.AppControl
import control.NetControl2

import de.hdodenhof.circleimageview.CircleImageView

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import m.MessageEvent
import m.activity.homeworkinfo.teacher.TeacherHomeworkInfoActivityModel
import m.activity.homeworkinfo.teacher.Updata_Comment
import m.net.NetBean_AddTaskComment
import m.net.NetBean_TaskAnswerInfo

import me.drakeet.materialdialog.MaterialDialog

import net.SimpleCacheAndSuccesSameNetCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import other.fitscreen.FitLinearLayoutFactory

import teacher.m.TeacherData

import v.ProgressView

/**
 * Screen state lives in mydata, while pending comment and flower sends live in
 * TeacherData.getInstance().getUpdata(), which outlives this activity and is compared against the
 * answer code throughout.
 */
class TeacherHomeworkInfoActivity : BaseActivity() {
    /**
     * Null between onPause and the next onResume; every network callback below treats null as the
     * sign that the screen is inactive and skips its view work.
     */
    var mydata: TeacherHomeworkInfoActivityModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.teacher_activity_taskinfo)
        mydata = TeacherHomeworkInfoActivityModel()
        // Needed before http() runs, since the load result reaches the UI only as a posted 10008
        // event; onResume registers again only after onPause has unregistered.
        EventBus.getDefault().register(this)

        // Without extras no answer code is set on the model before the first load.
        val bundle = intent.extras
        if (bundle != null) {
            mydata?.setAnswerCode(bundle.getString("answerCode"))
        }

        (findViewById(R.id.title24) as TextView).text = "任务详情"
        // Must follow setContentView, because reSize looks up every view it sizes.
        reSize()

        (findViewById(R.id.jiangli24) as LinearLayout).visibility = View.GONE
        (findViewById(R.id.jianjiao24) as ImageView).visibility = View.GONE
        (findViewById(R.id.commentlayout24) as RelativeLayout).visibility = View.GONE
        // Both indicators start at status 0, the value this file also passes once nothing is
        // pending for the answer.
        TeacherHomeworkInfoActivityControl.showCommentStatus(0, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
        TeacherHomeworkInfoActivityControl.showFlowerStatus(0, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)

        (findViewById(R.id.back24) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        (findViewById(R.id.progress24) as ProgressView).visibility = View.VISIBLE
        // The callback receives the flower count chosen by the control; it is drawn right away,
        // before deciding whether to send or to offer a retry.
        TeacherHomeworkInfoActivityControl.initAddFlower(findViewById(R.id.clickflower24) as ImageView, mydata, object : TeacherHomeworkInfoActivityControl.AddFlowerCallback24 {
            override fun addFlowerClick(flowCount: Int) {
                TeacherHomeworkInfoActivityControl.showFlowerCount(flowCount, findViewById(R.id.firstflower24) as ImageView, findViewById(R.id.secondflower24) as ImageView, findViewById(R.id.threeflower24) as ImageView, findViewById(R.id.fourflower24) as ImageView, findViewById(R.id.fiveflower24) as ImageView)

                // a pending flower for this answer means the last request failed
                if (TeacherData.getInstance().getUpdata()?.getFlower() != null && TeacherData.getInstance().getUpdata()?.getFlower() == mydata!!.getAnswerCode()) {
                    // A new send is refused while an earlier flower for the same answer is still
                    // pending; the dialog offers a resend or a cancel instead.
                    hintFlowerTryHttp()
                } else {
                    addFlowerHttp()
                }
            }
        })
        // The text the control collects is sent as is; addCommentHttp returns at once when
        // TeacherData has no teacher data.
        TeacherHomeworkInfoActivityControl.initAddtext(this, findViewById(R.id.clickcomment24) as ImageView, mydata, object : TeacherHomeworkInfoActivityControl.AddCommentCallback24 {
            override fun addCommentClick(commentTxt: String?) {
                addCommentHttp(commentTxt)
            }
        })
        // First load; the progress view made visible just above stays until the 10008 handler or
        // one of the error screens hides it.
        http()
    }

    /**
     * On first start mydata was already set in onCreate, so nothing reloads; only after a pause is
     * the model read back and resumeHttp called.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (mydata == null) {
            // If read returns null, mydata stays null and the screen keeps its last drawn state
            // with callbacks still inert.
            mydata = TeacherHomeworkInfoActivityModel.read(this)
            if (mydata != null) {
                resumeHttp()
            }
        }
    }

    /**
     * Picks up what pausing cut off: a load that never replied is started again, and a comment
     * or flower still pending for this answer gets its button back and is drawn as pending.
     */
    private fun resumeHttp() {
        // Info is null when the first load was cut off by bindUntilEvent(PAUSE) before it replied,
        // so the load is repeated.
        if (mydata!!.getInfo() == null) {
            http()
        }
        val code = mydata!!.getAnswerCode()
        // The buttons are re-enabled here because addCommentHttp and addFlowerHttp disabled them,
        // and the reply that would have re-enabled them was dropped at pause.
        if (TeacherData.getInstance().getUpdata()?.getComment() != null && TeacherData.getInstance().getUpdata()?.getComment()?.getTask() == code) {
            (findViewById(R.id.clickcomment24) as ImageView).isClickable = true
            showTeacherComment()
        }
        if (TeacherData.getInstance().getUpdata()?.getFlower() != null && TeacherData.getInstance().getUpdata()?.getFlower() == code) {
            (findViewById(R.id.clickflower24) as ImageView).isClickable = true
            showTeacherFlower()
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        // write has to run before mydata is nulled on the next line; the !! relies on onCreate or
        // onResume having set the model.
        mydata!!.write(this)
        mydata = null
        // Stops audio so voice playback does not continue behind another screen.
        AudioPlayManager.stopAll()
    }

    /**
     * Applies design-unit sizes, margins, paddings and font sizes; each length goes through
     * BaseActivity.getSizeWidth, and layout params are set only when the helper returns non-null.
     */
    private fun reSize() {

        var mLayoutParams: RelativeLayout.LayoutParams? = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.back24) as ImageView, 56, 56)
        if (mLayoutParams != null) {
            mLayoutParams.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<View>(R.id.back24).setLayoutParams(mLayoutParams)
        }


        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the title keeps its natural size and only
        // gains a top margin.
        mLayoutParams = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.title24) as TextView, -2, -2)
        if (mLayoutParams != null) {
            mLayoutParams.setMargins(0, BaseActivity.getSizeWidth(24), 0, 0)
            findViewById<View>(R.id.title24).setLayoutParams(mLayoutParams)
        }


        BaseActivity.setFontSize(findViewById(R.id.title24) as TextView, 36)

        mLayoutParams = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.fengexian24) as ImageView, 0, 0)
        if (mLayoutParams != null) {
            mLayoutParams.setMargins(0, BaseActivity.getSizeWidth(96), 0, 0)
            findViewById<View>(R.id.fengexian24).setLayoutParams(mLayoutParams)
        }

        val linearParams: LinearLayout.LayoutParams? = BaseActivity.getLinearLayoutLayoutParams(findViewById(R.id.header24) as CircleImageView, 72, 72)
        if (linearParams != null) {
            linearParams.setMargins(BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(32), BaseActivity.getSizeWidth(20), 0)
            findViewById<View>(R.id.header24).setLayoutParams(linearParams)
        }


        val linearParams2 = BaseActivity.getLinearLayoutLayoutParams(findViewById(R.id.rela24) as RelativeLayout, 0, 0)
        if (linearParams2 != null) {
            linearParams2.setMargins(0, BaseActivity.getSizeWidth(50), BaseActivity.getSizeWidth(60), 0)
            findViewById<View>(R.id.rela24).setLayoutParams(linearParams2)
        }


        BaseActivity.setFontSize(findViewById(R.id.name24) as TextView, 28)
        (findViewById(R.id.name24) as TextView).paint.isFakeBoldText = true
        (findViewById(R.id.name24) as TextView).setPadding(0, 0, 0, BaseActivity.getSizeWidth(32))
        BaseActivity.setFontSize(findViewById(R.id.time24) as TextView, 24)

        // The picture list gets only a right margin, given in the same design units as the other
        // sizes.
        FitLinearLayoutFactory.setMarginDesign(findViewById(R.id.img24) as RecyclerView, 0, 0, 38, 0)
        BaseActivity.setFontSize(findViewById(R.id.tvVoiceLong) as TextView, 32)
        BaseActivity.setFontSize(findViewById(R.id.text24) as TextView, 28)
        (findViewById(R.id.text24) as TextView).setPadding(0, 0, 0, BaseActivity.getSizeWidth(24))

        (findViewById(R.id.readtimestart24) as TextView).setPadding(0, BaseActivity.getSizeWidth(32), 0, BaseActivity.getSizeWidth(12))
        BaseActivity.setFontSize(findViewById(R.id.readtimestart24) as TextView, 28)
        BaseActivity.setFontSize(findViewById(R.id.readtimeend24) as TextView, 28)
        (findViewById(R.id.readtime24) as TextView).setPadding(0, BaseActivity.getSizeWidth(12), 0, BaseActivity.getSizeWidth(12))
        BaseActivity.setFontSize(findViewById(R.id.readtime24) as TextView, 28)
        (findViewById(R.id.readpage24) as TextView).setPadding(0, 0, 0, BaseActivity.getSizeWidth(12))
        BaseActivity.setFontSize(findViewById(R.id.readpage24) as TextView, 28)
        BaseActivity.setFontSize(findViewById(R.id.jiazhi24) as TextView, 28)

        // The five displayed flowers and the flower button get 40 by 40 with no left margin; the
        // comment button alone gets a left margin of 40 to sit apart from the flower button.
        setflower(findViewById(R.id.firstflower24) as ImageView, 0)
        setflower(findViewById(R.id.secondflower24) as ImageView, 0)
        setflower(findViewById(R.id.threeflower24) as ImageView, 0)
        setflower(findViewById(R.id.fourflower24) as ImageView, 0)
        setflower(findViewById(R.id.fiveflower24) as ImageView, 0)
        setflower(findViewById(R.id.clickflower24) as ImageView, 0)
        setflower(findViewById(R.id.clickcomment24) as ImageView, 40)

        mLayoutParams = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.jianjiao24) as ImageView, 44, 16)
        if (mLayoutParams != null) {
            mLayoutParams.setMargins(BaseActivity.getSizeWidth(40), 0, 0, 0)
            findViewById<View>(R.id.jianjiao24).setLayoutParams(mLayoutParams)
        }

        mLayoutParams = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.commentlayout24) as RelativeLayout, 0, 0)
        if (mLayoutParams != null) {
            findViewById<View>(R.id.commentlayout24).setLayoutParams(mLayoutParams)
        }
        (findViewById(R.id.commentlayout24) as RelativeLayout).setPadding(BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(24), 0)
        mLayoutParams = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.commenticon24) as ImageView, 40, 40)
        if (mLayoutParams != null) {
            findViewById<View>(R.id.commenticon24).setLayoutParams(mLayoutParams)
        }
        BaseActivity.setFontSize(findViewById(R.id.commentname24) as TextView, 24)
        (findViewById(R.id.commentname24) as TextView).setPadding(BaseActivity.getSizeWidth(12), BaseActivity.getSizeWidth(4), 0, 0)
        BaseActivity.setFontSize(findViewById(R.id.commenttime24) as TextView, 20)
        (findViewById(R.id.commenttime24) as TextView).setPadding(0, 0, BaseActivity.getSizeWidth(24), 0)
        BaseActivity.setFontSize(findViewById(R.id.commenttxt24) as TextView, 24)
        (findViewById(R.id.commenttxt24) as TextView).setPadding(BaseActivity.getSizeWidth(12), BaseActivity.getSizeWidth(16), BaseActivity.getSizeWidth(24), BaseActivity.getSizeWidth(32))
        mLayoutParams = BaseActivity.getRelativeLayoutLayoutParams(findViewById(R.id.commenthttp24) as RelativeLayout, 30, 30)
        if (mLayoutParams != null) {
            findViewById<View>(R.id.commenthttp24).setLayoutParams(mLayoutParams)
        }
    }

    /**
     * Gives a LinearLayout child a 40 by 40 size and a left margin in design units; the other
     * three margins are always getSizeWidth(0).
     */
    private fun setflower(view: View, marginLeft: Int) {
        val mLayoutParams = BaseActivity.getLinearLayoutLayoutParams(view, 40, 40)
        if (mLayoutParams != null) {
            mLayoutParams.setMargins(BaseActivity.getSizeWidth(marginLeft), BaseActivity.getSizeWidth(0), BaseActivity.getSizeWidth(0), BaseActivity.getSizeWidth(0))
            view.layoutParams = mLayoutParams
        }
    }


    /**
     * Fills the answer card from mydata.getInfo().getData().getAnswer(); if any link of that chain
     * is null, the empty screen is shown instead. It is reached only through the 10008 event.
     */
    private fun refershUI() {
        if (mydata != null && mydata!!.getInfo() != null && mydata!!.getInfo().getData() != null && mydata!!.getInfo().getData().getAnswer() != null) {
            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).visibility = View.GONE
            (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
            (findViewById(R.id.push24) as BGARefreshLayout).visibility = View.VISIBLE
            (findViewById(R.id.jiangli24) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.jianjiao24) as ImageView).visibility = View.VISIBLE
            (findViewById(R.id.commentlayout24) as RelativeLayout).visibility = View.VISIBLE

            // A null or empty icon loads the default avatar directly; otherwise the default is
            // used as both placeholder and error image.
            val icon = mydata!!.getInfo().getData().getAnswer().getIcon()
            if (icon != null && icon.isNotEmpty()) {
                Glide.with(this).load(icon).apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default)).apply(RequestOptions.errorOf(R.drawable.ic_avatar_default)).into(findViewById(R.id.header24) as CircleImageView)
            } else {
                Glide.with(this).load(R.drawable.ic_avatar_default).into(findViewById(R.id.header24) as CircleImageView)
            }

            val name = mydata!!.getInfo().getData().getAnswer().getNickName()
            // A null name leaves whatever text the view already had, unlike the reading fields
            // below, which are cleared.
            if (name != null) {
                (findViewById(R.id.name24) as TextView).text = name
            }
            val completeTime = mydata!!.getInfo().getData().getAnswer().getCompleteTime()
            if (completeTime != null) {
                (findViewById(R.id.time24) as TextView).text = completeTime
            }

            val content = mydata!!.getInfo().getData().getAnswer().getAnswerInfo()
            // TextUtils.isEmpty covers both null and an empty string, and in both cases the text
            // row is hidden.
            if (TextUtils.isEmpty(content)) {
                (findViewById(R.id.text24) as TextView).visibility = View.GONE
            } else {
                (findViewById(R.id.text24) as TextView).visibility = View.VISIBLE
                (findViewById(R.id.text24) as TextView).text = content
            }

            // getTaskType must not return null here, since the value is held in a non-null String.
            // Empty hides the media block, "voice" shows the voice row, and any other value is
            // treated as pictures.
            val type: String = mydata!!.getInfo().getData().getAnswer().getTaskType()
            if (type.isEmpty()) {
                (findViewById(R.id.llImgOrVoiceLayout24) as LinearLayout).visibility = View.GONE
            } else if (type == "voice") {
                (findViewById(R.id.llImgOrVoiceLayout24) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.rlVoiceLayout24) as RelativeLayout).visibility = View.VISIBLE
                (findViewById(R.id.img24) as RecyclerView).visibility = View.GONE
                //处理录音
                val voiceDuration = mydata!!.getInfo().getData().getAnswer().getVoiceDuration()
                (findViewById(R.id.tvVoiceLong) as TextView).text = String.format("%ds", voiceDuration)
                // The listener is replaced on each refresh, so it always carries the duration from
                // the latest load.
                val ivVoiceBg = findViewById(R.id.tvVoiceBg) as ImageView
                // plays the voice and counts its length down on the label
                ivVoiceBg.setOnClickListener(PlayVoiceClickListener(this, voiceDuration))
            } else {
                (findViewById(R.id.llImgOrVoiceLayout24) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.rlVoiceLayout24) as RelativeLayout).visibility = View.GONE
                (findViewById(R.id.img24) as RecyclerView).visibility = View.VISIBLE
                // The raw getPictureUrl value is handed over; the 10006 handler later splits the
                // same value on commas for the preview.
                TeacherHomeworkInfoActivityControl.showImages(this, findViewById(R.id.img24) as RecyclerView, mydata?.getInfo()?.getData()?.getAnswer()?.getPictureUrl())
            }

            // Each reading label is set to an empty string when its value is null or empty, so
            // text from an earlier refresh does not remain.
            var s = mydata!!.getInfo().getData().getAnswer().getStartTime()
            if (s != null && s.isNotEmpty()) {
                (findViewById(R.id.readtimestart24) as TextView).text = "阅读开始时间：$s"
            } else {
                (findViewById(R.id.readtimestart24) as TextView).text = ""
            }

            s = mydata!!.getInfo().getData().getAnswer().getEndTime()
            if (s != null && s.isNotEmpty()) {
                (findViewById(R.id.readtimeend24) as TextView).text = "阅读结束时间：$s"
            } else {
                (findViewById(R.id.readtimeend24) as TextView).text = ""
            }

            s = mydata!!.getInfo().getData().getAnswer().getReadTime()
            if (s != null && s.isNotEmpty()) {
                (findViewById(R.id.readtime24) as TextView).text = "阅读时间：$s"
            } else {
                (findViewById(R.id.readtime24) as TextView).text = ""
            }

            s = mydata!!.getInfo().getData().getAnswer().getReadPage()
            if (s != null && s.isNotEmpty()) {
                (findViewById(R.id.readpage24) as TextView).text = "阅读页数：$s"
            } else {
                (findViewById(R.id.readpage24) as TextView).text = ""
            }

            // Pending sends are drawn after the card, so a pending comment or flower overrides
            // what the server returned.
            showTeacherComment()
            showTeacherFlower()
            // The listener resends only a comment still pending for this answer; once a send
            // succeeds and clears the pending entry, clicks do nothing.
            TeacherHomeworkInfoActivityControl.setCallback(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // resend a comment still pending for this answer
                    val comment = TeacherData.getInstance().getUpdata()?.getComment()
                    if (comment != null && comment.getTask() == mydata?.getAnswerCode()) {
                        addCommentHttp(comment.getComment())
                    }
                }
            }, findViewById(R.id.commenttxt24) as TextView, findViewById(R.id.commentname24) as TextView, findViewById(R.id.commenthttp24) as RelativeLayout)
            // SimpleNoDoubleClickListener filters rapid repeat clicks; the retry dialog opens only
            // when the pending flower belongs to this answer.
            TeacherHomeworkInfoActivityControl.setCallback(object : SimpleNoDoubleClickListener() {
                override fun onClick(v: View?) {
                    if (TeacherData.getInstance().getUpdata()?.getFlower() != null) {
                        if (mydata!!.getAnswerCode() == TeacherData.getInstance().getUpdata()?.getFlower()) {
                            hintFlowerTryHttp()
                        }
                    }
                }
            }, findViewById(R.id.firstflower24) as ImageView, findViewById(R.id.secondflower24) as ImageView, findViewById(R.id.threeflower24) as ImageView, findViewById(R.id.fourflower24) as ImageView, findViewById(R.id.fiveflower24) as ImageView, findViewById(R.id.flowerhttp24) as RelativeLayout)
        } else {
            // Reached when the load replied but carried no answer object.
            showNothingError()
        }
    }

    /**
     * When updata holds a comment for this answer, mydata's comment is replaced by one built from
     * the pending text and the teacher's own name, and status 2 is shown. Otherwise status 0 is
     * shown with the comment mydata already holds, which after a load is the first server comment.
     */
    private fun showTeacherComment() {
        var isShowError = true
        if (TeacherData.getInstance().getUpdata()?.getComment() != null) {
            val taskCode = TeacherData.getInstance().getUpdata()?.getComment()!!.getTask()
            if (taskCode == mydata!!.getAnswerCode()) {
                isShowError = false
                TeacherHomeworkInfoActivityControl.showCommentStatus(2, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
                val bean = NetBean_TaskAnswerInfo.DataBean.CommentsBean()
                bean.setTeacherName(TeacherData.getInstance().mydata.userinfo.name)
                bean.setCommentContent(TeacherData.getInstance().getUpdata()?.getComment()!!.getComment())
                mydata!!.setPinglun(bean)
                TeacherHomeworkInfoActivityControl.showCommentTxt(findViewById(R.id.commentlayout24) as RelativeLayout, findViewById(R.id.jianjiao24) as ImageView, findViewById(R.id.commentname24) as TextView, findViewById(R.id.commenttime24) as TextView, findViewById(R.id.commenttxt24) as TextView, mydata)
            }
        }
        if (isShowError) {
            TeacherHomeworkInfoActivityControl.showCommentStatus(0, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
            TeacherHomeworkInfoActivityControl.showCommentTxt(findViewById(R.id.commentlayout24) as RelativeLayout, findViewById(R.id.jianjiao24) as ImageView, findViewById(R.id.commentname24) as TextView, findViewById(R.id.commenttime24) as TextView, findViewById(R.id.commenttxt24) as TextView, mydata)
        }
    }

    /**
     * Example: with a server count of 3 and a pending flower for this answer, 4 flowers are drawn
     * with status 2; with nothing pending, 3 are drawn with status 0.
     */
    private fun showTeacherFlower() {
        var isShowError = true
        val taskId = TeacherData.getInstance().getUpdata()?.getFlower()
        if (taskId != null && taskId == mydata!!.getAnswerCode()) {
            isShowError = false
            TeacherHomeworkInfoActivityControl.showFlowerStatus(2, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
            TeacherHomeworkInfoActivityControl.showFlowerCount(mydata!!.getFlower() + 1, findViewById(R.id.firstflower24) as ImageView, findViewById(R.id.secondflower24) as ImageView, findViewById(R.id.threeflower24) as ImageView, findViewById(R.id.fourflower24) as ImageView, findViewById(R.id.fiveflower24) as ImageView)
        }
        if (isShowError) {
            TeacherHomeworkInfoActivityControl.showFlowerStatus(0, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
            TeacherHomeworkInfoActivityControl.showFlowerCount(mydata!!.getFlower(), findViewById(R.id.firstflower24) as ImageView, findViewById(R.id.secondflower24) as ImageView, findViewById(R.id.threeflower24) as ImageView, findViewById(R.id.fourflower24) as ImageView, findViewById(R.id.fiveflower24) as ImageView)
        }
    }

    /**
     * Offline, no request is made and the network error screen appears. The request is bound to
     * ActivityEvent.PAUSE, so a reply after pause never reaches these callbacks.
     */
    internal fun http() {
        if (AppControl.isNetAvailable(applicationContext)) {//可以先执行有网状态http
            NetControl2.getTaskAnswerInfo(mydata?.getAnswerCode(), true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_TaskAnswerInfo>() {
                override fun success(messageEvent: NetBean_TaskAnswerInfo?) {
                    if (mydata != null) {
                        // setInfo runs before the try, so if flowerNum fails to parse (for example
                        // an empty string), the info is kept, the flower count keeps its previous
                        // value and 10008 is still posted.
                        mydata!!.setInfo(messageEvent)
                        try {
                            mydata!!.setFlower(Integer.parseInt(mydata!!.getInfo().getData().getAnswer().getFlowerNum()))
                            if (mydata!!.getInfo().getData().getComments() != null && mydata!!.getInfo().getData().getComments().size > 0) {
                                // Only the first comment in the list is shown.
                                mydata!!.setPinglun(mydata!!.getInfo().getData().getComments()[0])
                            }
                        } catch (e: Exception) {
                            LogDebug.e("201801211324", e.toString(), e)
                        }
                        // The UI update goes through EventBus rather than a direct refershUI call;
                        // the subscriber runs on the main thread.
                        EventBus.getDefault().post(MessageEvent().setType(10008))
                    }
                }

                // A non-empty server message is posted as event 101 before the empty screen; a
                // null or empty message posts nothing.
                override fun fail(messageEvent: NetBean_TaskAnswerInfo?) {
                    if (mydata != null) {
                        (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
                        if (messageEvent != null && messageEvent.getMessage() != null) {
                            if (messageEvent.getMessage().isNotEmpty()) {
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(messageEvent.getMessage()))
                            }
                        }
                        showNothingError()
                    }
                }

                // Transport-level errors show the server error screen, whose refresh button
                // retries through nexthttp.
                override fun error(str: String?) {
                    if (mydata != null) {
                        (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
                        showServiceError()
                    }
                }
            }, bindUntilEvent(ActivityEvent.PAUSE))
        } else {
            showNetError()
        }
    }

    /**
     * Sends a comment for the current answer. The pending entry written before the request lets a
     * failed or interrupted send be shown and resent later from resumeHttp or the setCallback
     * listener.
     */
    fun addCommentHttp(commentTxt: String?) {
        // Returns before disabling the button or recording anything when no teacher data is
        // loaded.
        if (TeacherData.getInstance().mydata == null) {
            return
        }
        (findViewById(R.id.clickcomment24) as ImageView).isClickable = false
        // Status 1 is passed only here, while the request is in flight.
        TeacherHomeworkInfoActivityControl.showCommentStatus(1, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
        // Captured so the reply compares against the answer it was sent for, not whatever mydata
        // holds when it arrives.
        val taskId = mydata!!.getAnswerCode()
        TeacherData.getInstance().getUpdata()?.setComment(Updata_Comment(taskId, commentTxt))

        NetControl2.addTaskComment(taskId, TeacherData.getInstance().mydata.getUid(this), commentTxt, object : SimpleCacheAndSuccesSameNetCallback<NetBean_AddTaskComment>() {
            override fun success(messageEvent: NetBean_AddTaskComment?) {
                // Clears only when the pending entry still belongs to this answer, so a later send
                // for another answer that replaced it is kept.
                if (TeacherData.getInstance().getUpdata()?.getComment() != null && (TeacherData.getInstance().getUpdata()?.getComment()?.getTask()) == taskId) {
                    TeacherData.getInstance().getUpdata()?.clearComment()
                }
                // The pending entry is cleared even after a pause; only the view updates depend on
                // mydata.
                if (mydata != null) {
                    val bean = NetBean_TaskAnswerInfo.DataBean.CommentsBean()
                    bean.setTeacherName(TeacherData.getInstance().mydata.userinfo.name)
                    bean.setCommentContent(commentTxt)
                    mydata!!.setPinglun(bean)
                    if (mydata!!.getAnswerCode() == taskId) {
                        TeacherHomeworkInfoActivityControl.showCommentStatus(0, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
                        (findViewById(R.id.clickcomment24) as ImageView).isClickable = true
                    }
                    // Reloads so the card shows the server's copy of the comment; refershUI then
                    // redraws it through the 10008 event.
                    http()
                }
            }

            // The pending entry is left in place, so the reload's showTeacherComment draws it
            // again with status 2 and the resend listener can pick it up.
            override fun fail(messageEvent: NetBean_AddTaskComment?) {
                if (mydata != null) {
                    TeacherHomeworkInfoActivityControl.showCommentStatus(2, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
                    (findViewById(R.id.clickcomment24) as ImageView).isClickable = true
                    http()
                }
            }

            override fun error(str: String?) {
                if (mydata != null) {
                    TeacherHomeworkInfoActivityControl.showCommentStatus(2, findViewById(R.id.commenthttp24) as RelativeLayout, findViewById(R.id.commentloading24) as AVLoadingIndicatorView, findViewById(R.id.commenterror24) as ImageView)
                    (findViewById(R.id.clickcomment24) as ImageView).isClickable = true
                    http()
                }
            }
        }, bindUntilEvent(ActivityEvent.PAUSE))
    }

    /**
     * Sends one flower for the current answer with the same pending, disable and reload steps as
     * addCommentHttp, but the pending entry holds only the answer code.
     */
    fun addFlowerHttp() {
        if (TeacherData.getInstance().mydata == null) {
            return
        }
        (findViewById(R.id.clickflower24) as ImageView).isClickable = false
        TeacherHomeworkInfoActivityControl.showFlowerStatus(1, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
        val taskId = mydata!!.getAnswerCode()
        // The updata flower slot holds a single answer code, so a send for another answer replaces
        // any earlier pending one.
        TeacherData.getInstance().getUpdata()?.setFlower(taskId)

        NetControl2.addTaskFlower(taskId,  TeacherData.getInstance().mydata.getUid(this), object : SimpleCacheAndSuccesSameNetCallback<NetBean_AddTaskComment>() {
            override fun success(messageEvent: NetBean_AddTaskComment?) {
                if (TeacherData.getInstance().getUpdata()?.getFlower() != null && TeacherData.getInstance().getUpdata()?.getFlower() == taskId) {
                    TeacherData.getInstance().getUpdata()?.clearFlower()
                }
                if (mydata != null) {
                    // The local count grows by one at once, and the http() call below replaces it
                    // with the server's flowerNum once the reload succeeds.
                    mydata!!.setFlower(mydata!!.getFlower() + 1)
                    if (mydata!!.getAnswerCode() == taskId) {
                        TeacherHomeworkInfoActivityControl.showFlowerStatus(0, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
                        (findViewById(R.id.clickflower24) as ImageView).isClickable = true
                    }
                    http()
                }
            }

            // Leaving the pending flower in place makes the reload draw the count plus one with
            // status 2 and routes the next flower click to the retry dialog.
            override fun fail(messageEvent: NetBean_AddTaskComment?) {
                if (mydata != null) {
                    TeacherHomeworkInfoActivityControl.showFlowerStatus(2, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
                    (findViewById(R.id.clickflower24) as ImageView).isClickable = true
                    http()
                }
            }

            override fun error(str: String?) {
                if (mydata != null) {
                    TeacherHomeworkInfoActivityControl.showFlowerStatus(2, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
                    (findViewById(R.id.clickflower24) as ImageView).isClickable = true
                    http()
                }
            }
        }, bindUntilEvent(ActivityEvent.PAUSE))
    }

    /**
     * Offers a resend or a cancel for a pending flower. Cancel drops the pending entry and redraws
     * the unconfirmed count with status 0; retry goes through addFlowerHttp, which records the
     * entry again.
     */
    private fun hintFlowerTryHttp() {
        val dialog = MaterialDialog(this)
        dialog.setMessage("奖励小红花失败")
                .setNegativeButton("取消奖励", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dialog.dismiss()
                        TeacherData.getInstance().getUpdata()?.clearFlower()
                        TeacherHomeworkInfoActivityControl.showFlowerStatus(0, findViewById(R.id.flowerhttp24) as RelativeLayout, findViewById(R.id.flowerloading24) as AVLoadingIndicatorView, findViewById(R.id.flowererror24) as ImageView)
                        // Draws the count held in mydata, which after a failed send does not
                        // include the pending flower.
                        TeacherHomeworkInfoActivityControl.showFlowerCount(mydata!!.getFlower(), findViewById(R.id.firstflower24) as ImageView, findViewById(R.id.secondflower24) as ImageView, findViewById(R.id.threeflower24) as ImageView, findViewById(R.id.fourflower24) as ImageView, findViewById(R.id.fiveflower24) as ImageView)
                    }
                })
                .setPositiveButton("重试", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        dialog.dismiss()
                        addFlowerHttp()
                    }
                })
                .show()
    }


    /**
     * Reload used by the error screens' retry actions. It differs from http(): offline shows the
     * empty screen rather than the network error, and fail or error end on the refresh-failure
     * screen.
     */
    fun nexthttp() {
        if (AppControl.isNetAvailable(applicationContext)) {//可以先执行有网状态http
            NetControl2.getTaskAnswerInfo(mydata!!.getAnswerCode(), true, object : SimpleCacheAndSuccesSameNetCallback<NetBean_TaskAnswerInfo>() {
                override fun success(messageEvent: NetBean_TaskAnswerInfo?) {
                    if (mydata != null) {
                        try {
                            // Here setInfo sits inside the try with nextrefershUI, so a parse
                            // error skips nextrefershUI and no 10008 event is posted.
                            mydata!!.setInfo(messageEvent)
                            mydata!!.setFlower(Integer.parseInt(mydata!!.getInfo().getData().getAnswer().getFlowerNum()))
                            if (mydata!!.getInfo().getData().getComments() != null && mydata!!.getInfo().getData().getComments().size > 0) {
                                mydata!!.setPinglun(mydata!!.getInfo().getData().getComments()[0])
                            }
                            nextrefershUI()
                        } catch (e: Exception) {
                            LogDebug.e("201801211324", e.toString(), e)
                        }
                    }
                }

                override fun fail(messageEvent: NetBean_TaskAnswerInfo?) {
                    if (mydata != null) {
                        (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
                        if (messageEvent != null && messageEvent.getMessage() != null) {
                            if (messageEvent.getMessage().isNotEmpty()) {
                                // When a message exists, info from an earlier load is still
                                // redrawn if present, and the message is posted as event 101.
                                nextrefershUI()
                                EventBus.getDefault().post(MessageEvent().setType(101).setObject1(messageEvent.getMessage()))
                                return
                            }
                        }
                        showRefreshFial()
                    }
                }

                override fun error(str: String?) {
                    if (mydata != null) {
                        (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
                        showRefreshFial()
                    }
                }
            }, bindUntilEvent(ActivityEvent.PAUSE))
        } else {
            showNothingError()
        }
    }

    /**
     * Posts 10008 only when some info is held, otherwise shows the refresh-failure screen;
     * exceptions such as a null mydata after pause are only logged.
     */
    private fun nextrefershUI() {
        try {
            if (mydata!!.getInfo() != null) {
                EventBus.getDefault().post(MessageEvent().setType(10008))
            } else {
                showRefreshFial()
            }
        } catch (e: Exception) {
            LogDebug.e("201801231859", e.toString(), e)
        }
    }

    /**
     * Server error screen; its retry is the tvRefresh24 button, which calls nexthttp.
     */
    private fun showServiceError() {
        // Callbacks can arrive after the activity is destroyed, so view changes are skipped then.
        if (!this.isDestroyed()) {
            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.ivEmpty24) as ImageView).setImageResource(R.drawable.t_pic_servererror)
            (findViewById(R.id.tvEmpty24) as TextView).text = resources.getString(R.string.error_service)
            (findViewById(R.id.tvRefresh24) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
            (findViewById(R.id.push24) as BGARefreshLayout).visibility = View.GONE

            (findViewById(R.id.tvRefresh24) as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (findViewById(R.id.progress24) as ProgressView).visibility = View.VISIBLE
                    nexthttp()
                }
            })
        }
    }

    /**
     * Empty screen with the refresh button hidden; the whole empty layout becomes the retry
     * target, calling nexthttp.
     */
    private fun showNothingError() {
        if (!this.isDestroyed()) {
            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.ivEmpty24) as ImageView).setImageResource(R.drawable.img_course_empty)
            (findViewById(R.id.tvEmpty24) as TextView).text = resources.getString(R.string.no_task)
            (findViewById(R.id.tvRefresh24) as TextView).visibility = View.GONE
            (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
            (findViewById(R.id.push24) as BGARefreshLayout).visibility = View.GONE

            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (findViewById(R.id.progress24) as ProgressView).visibility = View.VISIBLE
                    nexthttp()
                }
            })
        }
    }



    /**
     * Same layout as the empty screen but with the refresh-failure image and text; tapping
     * anywhere on it calls nexthttp.
     */
    private fun showRefreshFial() {
        if (!this.isDestroyed()) {
            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.ivEmpty24) as ImageView).setImageResource(R.drawable.t_pic_failurerefresh)
            (findViewById(R.id.tvEmpty24) as TextView).text = resources.getString(R.string.error_refresh)
            (findViewById(R.id.tvRefresh24) as TextView).visibility = View.GONE
            (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
            (findViewById(R.id.push24) as BGARefreshLayout).visibility = View.GONE

            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (findViewById(R.id.progress24) as ProgressView).visibility = View.VISIBLE
                    nexthttp()
                }
            })
        }
    }

    /**
     * Offline screen; it is the only error screen whose retry calls http() instead of nexthttp.
     */
    private fun showNetError() {
        if (!this.isDestroyed()) {
            (findViewById(R.id.rlEmptyLayout24) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.ivEmpty24) as ImageView).setImageResource(R.drawable.t_pic_offtheinternet)
            (findViewById(R.id.tvEmpty24) as TextView).text = resources.getString(R.string.error_network)
            (findViewById(R.id.tvRefresh24) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
            (findViewById(R.id.push24) as BGARefreshLayout).visibility = View.GONE

            (findViewById(R.id.tvRefresh24) as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (findViewById(R.id.progress24) as ProgressView).visibility = View.VISIBLE
                    http()
                }
            })
        }
    }


    /**
     * Runs on the main thread for every MessageEvent posted while registered; types other than
     * those listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onmessageevent(msg: MessageEvent) {//传递过来的类
        when (msg.getType()) {
            // Type 103 closes the screen.
            103 -> finish()
            // Type 10008 is the load-complete signal posted by http() and nextrefershUI.
            10008 -> {
                (findViewById(R.id.progress24) as ProgressView).visibility = View.GONE
                refershUI()
            }
            // Splits the picture URL string on commas; dropLastWhile removes trailing empties, so
            // "a,b," gives [a, b], "a,,b" keeps the middle empty entry, and "," gives an empty
            // array, which opens nothing.
            10006 -> {
                val s = mydata?.getInfo()?.getData()?.getAnswer()?.getPictureUrl()
                if (!TextUtils.isEmpty(s)) {
                    val ss = s!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (ss.isNotEmpty()) {
                        val list = ArrayList(listOf(*ss))
                        // msg.getWhat1() is passed through unchanged with the list.
                        AppControl.startActivity_PreviewImagesActivity(this, msg.getWhat1(), list)
                    }
                }
            }
            else -> {
            }
        }//处理数据
    }

    /**
     * Calls the timer's onFinish directly, which runs its finish code but does not stop its ticks;
     * only onDestroy cancels it.
     */
    override fun onStop() {
        super.onStop()
        if (countDownTimer != null) {
            countDownTimer!!.onFinish()
        }
    }

    /**
     * Public and nullable; onStop and onDestroy act on it only when it is non-null.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Cancels the timer so no ticks arrive after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

}
