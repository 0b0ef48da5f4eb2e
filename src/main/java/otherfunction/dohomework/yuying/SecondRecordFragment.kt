/*
 * Runs a record-and-submit screen for one homework task: the user records an MP3 answer of up to
 * 60 seconds, plays it back, can re-record it, types a note and submits. A single integer mode (0
 * blank, 1 playing, 2 paused, 3 before recording, 4 recording, 5 recorded) decides what a tap on
 * voice63 does. showSwitchMode redraws the labels, icon, timer and submit button for a given mode
 * and starts the matching one-second counter. The recording path, length and typed note are
 * written onto the shared homework object, and submitting only posts an EventBus message. Click
 * listeners exist only between onStart and onStop, and onStop stops any recording and playback.
 */
package otherfunction.dohomework.yuying

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import base.BaseFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.czt.mp3recorder.MP3Recorder
import com.czt.mp3recorder.listener.MP3RecordListener
import com.quanozo.business.book.reader.HomeWorkModel
import com.jalrefen.R
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.android.FragmentEvent

import debug.LogDebug

import interfaces.SimpleNoDoubleClickListener

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import m.MessageEvent

import me.drakeet.materialdialog.MaterialDialog

import org.greenrobot.eventbus.EventBus

import other.MediaPlayerCallback
import other.MediaPlayerManager
import other.fitscreen.FitConstraintLayoutFactory
import other.fitscreen.FitControl

import otherfunction.dohomework.ChildHomeworkCard

class SecondRecordFragment : BaseFragment() {

    /**
     * At most one recorder is live: startRecode2 stops any previous one before making a new one,
     * and stopRecode stops it and clears the field.
     */
    private var mRecorder: MP3Recorder? = null
    /**
     * Wall-clock millis when the current take began; stopRecode turns the elapsed time into whole
     * seconds for homework.recordTime.
     */
    private var recordStartTime: Long = 0L

    private var playID: Int = 0
    /**
     * 0 空白状态
     * 1 播放中
     * 2 暂停
     * 3 录音前状态
     * 4 录音中
     * 5 录音完成
     */
    private var mode: Int = 0

    /**
     * Set from outside; it may be null, so reads fall back to null, an empty path or 0, and
     * submitting with no homework only shows a toast.
     */
    var homework: HomeWorkModel? = null

    /**
     * Shared by daojishi and zhenjishi, so it holds only the latest counter; stopPlay and
     * stopRecode dispose it to stop the timer display.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_secondyuying, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both steps use view!!, which is set by the time onViewCreated runs; resizing comes first
        // because its showButton call sets the first submit-button background.
        reSize()
        initView()
    }

    /**
     * True from onStart until the end of onStop; stopPlay and stopRecode change mode and redraw
     * only while it is true.
     */
    private var isShow: Boolean = true

    override fun onStart() {
        super.onStart()
        isShow = true
        // Listeners are attached on every start and removed on every stop, so taps only work while
        // the fragment is visible.
        onClickListenerAddorRemove(true)
    }

    override fun onStop() {
        super.onStop()
        // Trace: mode becomes 0, stopRecode keeps it at 0, then stopPlay sets it to 2 because
        // isShow is still true. The fragment therefore comes back in mode 2, where a tap plays.
        // isShow is cleared last so those redraws still happen.
        mode = 0
        showSwitchMode(0)
        stopRecode()
        stopPlay()
        onClickListenerAddorRemove(false)
        isShow = false
    }

    /**
     * Scales each view from design units through FitConstraintLayoutFactory and sets drawn
     * backgrounds. Any exception is logged and the remaining steps are skipped.
     */
    fun reSize() {
        try {
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.back63), 56, 56, 32, 24, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.name63), 36, null, 0, 24, 0, 0)

            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.fengexian63), 0, 0, 0, 94, 0, 0)


            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.time63), 28, null, 0, 0, 0, 15)
            FitConstraintLayoutFactory.setDesignSize(view!!.findViewById<TextView>(R.id.time63), 132, 59)
            // Loads the timer background at the same scaled 132x59 size given to time63 and sets
            // it when Glide delivers it, after reSize has returned.
            Glide.with(this).asDrawable().load(R.drawable.p_time_bg).apply(RequestOptions.overrideOf(FitControl.getSize(132), FitControl.getSize(59))).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view!!.findViewById<TextView>(R.id.time63).setBackground(resource)
                }
            })


            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.voice63), 174, 174, 0, 94, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.text63), 28, null, 0, 10, 0, 0)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<EditText>(R.id.edit63), 28, null, 0, 66, 0, 0)
            FitConstraintLayoutFactory.setDesignSize(view!!.findViewById<EditText>(R.id.edit63), 676, 182)
            view!!.findViewById<EditText>(R.id.edit63).setTextColor(Color.parseColor("#BCC6C8"))
            var gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(Color.parseColor("#E3F1F1"))
            //设置四个角的弧度
            gradientDrawable.setCornerRadius(FitControl.getSize(15).toFloat())//设置圆角

            view!!.findViewById<EditText>(R.id.edit63).setBackground(gradientDrawable)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.button63), 32, null, 0, 60, 0, 76)

            FitConstraintLayoutFactory.setDesignSize(view!!.findViewById<TextView>(R.id.button63), 350, 100)

            showButton(true)

            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.record63), 28, null, 0, 0, 0, 127)
            FitConstraintLayoutFactory.setDesignSize(view!!.findViewById<TextView>(R.id.record63), 95, 95)

            gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(Color.parseColor("#EFD533"))
            //设置四个角的弧度
            gradientDrawable.setCornerRadius(FitControl.getSize(100).toFloat())//设置圆角

            view!!.findViewById<TextView>(R.id.record63).setBackground(gradientDrawable)
        } catch (e: Exception) {
            LogDebug.e("201807231037", e.toString(), e)
        }

    }

    fun initView() {
        // Fills the title, teacher card, hint and back button, then shows the blank mode-0 screen.
        view!!.findViewById<TextView>(R.id.name63).setText("做任务")
        view!!.findViewById<ChildHomeworkCard>(R.id.homework63)
                .reload(homework?.teacherHeadUrl, homework?.teacherName, homework?.content)
        view!!.findViewById<EditText>(R.id.edit63).hint = "宝贝喜欢这本书吗？记录一下你和宝贝的阅读过程吧！"
        mode = 0
        showSwitchMode(0)
        view!!.findViewById<ImageView>(R.id.back63).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Confirming finishes the whole activity; cancelling only closes the dialog.
                AlertDialog.Builder(context!!)
                        .setMessage("你还有任务没有完成，是否退出？")
                        .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ ->

                            dialog.dismiss()
                        }).setPositiveButton("确定", DialogInterface.OnClickListener { dialog, _ ->
                            activity?.finish()
                            dialog.dismiss()
                        }).create().show()
            }
        })
    }

    /**
     * The parameter shadows the isShow field. true attaches the three tap handlers and false
     * removes them.
     */
    fun onClickListenerAddorRemove(isShow: Boolean) {
        if (isShow) {
            view!!.findViewById<ImageView>(R.id.voice63).setOnClickListener(object : SimpleNoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Taps cycle 0→1, 1→2, 2→1, 3→4, 4→5 and 5→1, so playback toggles between
                    // playing and paused, and recording is entered only from 3.
                    when (mode) {
                        0 -> {
                            mode = 1
                            startPlay()
                            // Passing mode rather than 1 matters: when there is no recording path,
                            // startPlay has already set mode 3, and this call keeps the mode-3
                            // screen.
                            showSwitchMode(mode)
                        }
                        1 -> {
                            mode = 2
                            stopPlay()
                            showSwitchMode(2)
                        }
                        2 -> {
                            mode = 1
                            startPlay()
                            showSwitchMode(1)

                        }
                        3 -> {
                            mode = 4
                            // showSwitchMode(4) and its counter run right after the permission
                            // request is subscribed, whatever the permission result turns out to
                            // be.
                            startRecode()
                            showSwitchMode(4)
                        }
                        4 -> {
                            mode = 5
                            // stopRecode resets the field to 0 while the fragment is shown, so the
                            // field ends as 0 under the mode-5 screen; voice63 and record63 treat
                            // 0 and 5 the same way.
                            stopRecode()
                            showSwitchMode(5)
                        }
                        5 -> {
                            mode = 1
                            startPlay()
                            showSwitchMode(1)
                        }
                    }
                }
            })


            view!!.findViewById<TextView>(R.id.record63).setOnClickListener(object : SimpleNoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {

                    // Re-recording is offered only in modes 0, 2 and 5. It is not offered while
                    // playing, before recording or while recording. Confirming only moves to mode
                    // 3; the old recordPath stays until startRecode2 replaces it.
                    if (mode == 0 || mode == 2 || mode == 5) {
                        val dialog = MaterialDialog(context)

                        val gradientDrawable = GradientDrawable()
                        gradientDrawable.setColor(Color.WHITE)
                        //设置四个角的弧度
                        gradientDrawable.setCornerRadius(FitControl.getSize(8).toFloat())//设置圆角
                        dialog.setBackground(gradientDrawable)

                        dialog.setMessage("您确定要删除这段录音重录一遍？")
                        dialog.setNegativeButton("取消") {
                            dialog.dismiss()
                        }
                        dialog.setPositiveButton("确定重录") {
                            mode = 3
                            showSwitchMode(mode)
                            dialog.dismiss()
                        }
                        dialog.show()

                    }
                }
            })

            view!!.findViewById<TextView>(R.id.button63).setOnClickListener(object : SimpleNoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    if (homework == null) Toast.makeText(context, "数据丢失,无法提交", Toast.LENGTH_SHORT).show()
                    else {
                        // recordTime is in whole seconds, and 3 to 60 inclusive is accepted: 2 and
                        // 61 are rejected, while 3 and 60 pass.
                        val recordTime = homework?.recordTime ?: 0L
                        if (recordTime < 3 || recordTime > 60) Toast.makeText(context, "最短录音为3秒", Toast.LENGTH_SHORT).show()
                        else {
                            // The typed note is copied onto homework just before the event is
                            // posted, so the receiver sees it.
                            homework?.answerInfo=view!!.findViewById<EditText>(R.id.edit63).text.toString()
                            // Submitting only posts a type-14001 MessageEvent naming this fragment
                            // on the default EventBus; nothing is uploaded here.
                            EventBus.getDefault().post(MessageEvent()
                                    .setType(14001)
                                    .setObject1("SecondRecordFragment"))
                        }
                    }
                }
            })
        } else {
            // Clearing the listeners keeps taps from reaching the mode logic while stopped.
            view!!.findViewById<ImageView>(R.id.voice63).setOnClickListener(null)
            view!!.findViewById<TextView>(R.id.record63).setOnClickListener(null)
            view!!.findViewById<TextView>(R.id.button63).setOnClickListener(null)
        }
    }

    fun startPlay() {
        // A missing homework or path counts as empty and takes the error branch.
        val recordPath = homework?.recordPath ?: ""
        if (!TextUtils.isEmpty(recordPath)) {
            mode = 1
            // When the file ends, stopPlay runs, which moves to mode 2 and stops the countdown.
            playID = MediaPlayerManager.getInstance().playFile(context, recordPath, object : MediaPlayerCallback {
                override fun OnCompletion() {
                    stopPlay()
                }
            })
        } else {
            Toast.makeText(context, "录制错误无法播放", Toast.LENGTH_SHORT).show()
            // With nothing to play, the screen drops to mode 3 so the next tap records, and the
            // submit button and note are disabled.
            mode = 3
            showSwitchMode(mode)
            showButton(false)
        }
    }

    /**
     * Stops playback through the shared MediaPlayerManager and cancels whichever counter is
     * running.
     */
    fun stopPlay() {
        if (isShow) {
            mode = 2
            showSwitchMode(mode)
        }
        MediaPlayerManager.getInstance().stopOther(0)
        disposable?.dispose()
        disposable = null
    }

    fun startRecode() {
        // If the fragment has no activity, the method returns without requesting anything.
        val rxPermissions = RxPermissions(activity ?: return)
        rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(object : Observer<Permission> {
                    private var disposable: io.reactivex.disposables.Disposable? = null
                    override fun onComplete() {
                        if (disposable != null) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        disposable = d
                    }

                    override fun onNext(permission: Permission) {
                        // Only a full grant starts recording. A denial that can still show a
                        // rationale and a permanent denial differ only in the toast text.
                        if (permission.granted) {
                            //全部申请完成
                            startRecode2()
                            if (disposable != null) {
                                disposable!!.dispose()
                                disposable = null
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(context, permission.name + "无权限录音", Toast.LENGTH_SHORT).show()
                            if (disposable != null) {
                                disposable!!.dispose()
                                disposable = null
                            }
                        } else {
                            Toast.makeText(context, "${permission.name}权限被拒绝，请在设置里面开启相应权限", Toast.LENGTH_SHORT).show()
                            if (disposable != null) {
                                disposable!!.dispose()
                                disposable = null
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (disposable != null) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }
                })
    }

    fun startRecode2() {
        // Resetting recordTime to 0 lets the next stopRecode measure this take.
        homework?.recordTime = 0L
        recordStartTime = System.currentTimeMillis()

        val path = Environment.getExternalStorageDirectory()
        val file = File(path, "quanozo")
        if (!file.exists()) {
            file.mkdir()
        }
        // The timestamp gives each take its own file in the quanozo folder, and recordPath is set
        // to that same file.
        val name = "r_" + System.currentTimeMillis() + ".mp3"
        // Stops any recorder left from a previous take before its reference is replaced.
        mRecorder?.stop()

        mRecorder = MP3Recorder(File(file, name), object : MP3RecordListener {
            override fun soundValueUpdate(value: Int) {

            }

            override fun statusUpdate(statu: Int) {

            }
        })
        // recordPath is set before recording starts, so it points at the new file even if
        // recording fails.
        homework?.recordPath = File(file, name).absolutePath
        mRecorder?.start()

    }

    /**
     * Computes recordTime only while it is still 0, so the first stop after a take fixes its
     * length. For example, a start at 10,000 ms and a stop at 14,700 ms gives 4. Later calls, such
     * as the one from onStop, keep that value.
     */
    fun stopRecode() {
        if ((homework?.recordTime ?: 0L) == 0L) {
            val l = (System.currentTimeMillis() - recordStartTime) / 1000
            homework?.recordTime = l
        }
        mRecorder?.stop()
        mRecorder = null
        disposable?.dispose()
        disposable = null
        if (isShow) {
            mode = 0
            showSwitchMode(mode)
        }
    }

    /**
     * Only redraws and starts counters; it never writes mode, so callers set the field themselves.
     * Modes 0, 2 and 5 look alike. Modes 3 and 4 disable submit and the note, and mode 3 hides the
     * timer.
     */
    fun showSwitchMode(mymode: Int) {
        when (mymode) {
            0 -> {

                showButton(true)
                view!!.findViewById<TextView>(R.id.time63).visibility = View.VISIBLE
                showTime(homework?.recordTime ?: 0L)

                view!!.findViewById<TextView>(R.id.text63).text = "点击试听"
                Glide.with(this).load(R.drawable.p_btn_record_play).into(view!!.findViewById(R.id.voice63))
            }
            1 -> {
                showButton(true)
                view!!.findViewById<TextView>(R.id.time63).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text63).text = "点击结束"
                Glide.with(this).load(R.drawable.p_btn_record_finish).into(view!!.findViewById(R.id.voice63))
                // Playback shows a countdown from the recorded length.
                daojishi(homework?.recordTime ?: 0L)
            }
            2 -> {
                showButton(true)
                view!!.findViewById<TextView>(R.id.time63).visibility = View.VISIBLE
                showTime(homework?.recordTime ?: 0L)
                view!!.findViewById<TextView>(R.id.text63).text = "点击试听"
                Glide.with(this).load(R.drawable.p_btn_record_play).into(view!!.findViewById(R.id.voice63))
            }
            3 -> {
                showButton(false)
                view!!.findViewById<TextView>(R.id.time63).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.text63).text = "讲一讲,完成任务"
                Glide.with(this).load(R.drawable.p_btn_record).into(view!!.findViewById(R.id.voice63))
            }
            4 -> {
                showButton(false)
                view!!.findViewById<TextView>(R.id.time63).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text63).text = "点击结束"

                Glide.with(this).load(R.drawable.p_btn_recording).into(view!!.findViewById(R.id.voice63))

                // Recording shows a count-up to 60 that ends the take by itself.
                zhenjishi(60)
            }
            5 -> {
                showButton(true)
                view!!.findViewById<TextView>(R.id.time63).visibility = View.VISIBLE
                showTime(homework?.recordTime ?: 0L)
                view!!.findViewById<TextView>(R.id.text63).text = "点击试听"
                Glide.with(this).load(R.drawable.p_btn_record_play).into(view!!.findViewById(R.id.voice63))
            }
        }
    }

    /**
     * Formats whole seconds as mm:ss with a cap at one minute. For example, 0 or less gives 00:00,
     * 7 gives 00:07, 42 gives 00:42, and 60 or more gives 01:00.
     */
    fun showTime(t: Long) {
        when {
            t <= 0 -> view!!.findViewById<TextView>(R.id.time63).text = "00:00"
            t < 10 -> view!!.findViewById<TextView>(R.id.time63).text = "00:0$t"
            t < 60 -> view!!.findViewById<TextView>(R.id.time63).text = "00:$t"
            else -> view!!.findViewById<TextView>(R.id.time63).text = "01:00"
        }
    }

    /**
     * Emits count, count−1 … 1, one per second. For example, 5 shows 00:05 down to 00:01, and 0
     * completes without emitting. It never shows 0 itself, and it ends at onPause through
     * bindUntilEvent.
     */
    fun daojishi(count: Long) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count)
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .map {
                    count - it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {

                    override fun onNext(t: Long) {
                        showTime(t)
                    }

                    override fun onComplete() {
                        disposable?.dispose()
                        disposable = null
                    }

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        disposable = d
                    }

                    override fun onError(e: Throwable) {
                        disposable?.dispose()
                        disposable = null
                    }
                })

    }

    /**
     * Counts up from 0 while recording, showing 0 to count (60 for 60) one per second, and stops
     * the recording on reaching count. It ends at onPause and shares the disposable field with
     * daojishi.
     */
    fun zhenjishi(count: Long) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .map {
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {

                    override fun onNext(t: Long) {
                        showTime(t)
                        // At 60 it stops a take that is still in mode 4. A take stopped by hand
                        // has already disposed this counter and reset the mode.
                        if (t >= count && mode == 4) stopRecode()
                    }


                    override fun onComplete() {
                        disposable?.dispose()
                        disposable = null
                    }

                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        disposable = d
                    }

                    override fun onError(e: Throwable) {
                        disposable?.dispose()
                        disposable = null
                    }
                })
    }

    /**
     * Recolors the submit button, switches it between clickable and not, and enables or disables
     * the note field to match.
     */
    fun showButton(res: Boolean) {
        // The background drawable is kept on the button under tag_Data, so each call recolors and
        // reuses the same object instead of building a new one.
        var bd = view!!.findViewById<TextView>(R.id.button63).getTag(R.id.tag_Data) as GradientDrawable?
        if (bd == null) {
            bd = GradientDrawable()
            bd.setCornerRadius(FitControl.getSize(100).toFloat())
        }
        var color = view!!.findViewById<TextView>(R.id.button63).getTag(R.id.tag_color) as String?
        if (TextUtils.isEmpty(color)) color = ""
        // true gives #31E4BB and false gives #D9DFDF; the chosen color string is saved under
        // tag_color.
        if (res) {
            if (color != "31E4BB") {
                bd.setColor(Color.parseColor("#31E4BB"))
                view!!.findViewById<TextView>(R.id.button63).setTag(R.id.tag_color, "#31E4BB")
            }
        } else {
            if (color != "D9DFDF") {
                bd.setColor(Color.parseColor("#D9DFDF"))
                view!!.findViewById<TextView>(R.id.button63).setTag(R.id.tag_color, "#D9DFDF")
            }
        }
        // The drawable is set again and stored back under tag_Data, which also covers the first
        // call, when it was just created.
        view!!.findViewById<TextView>(R.id.button63).setBackground(bd)
        view!!.findViewById<TextView>(R.id.button63).setTag(R.id.tag_Data, bd)
        // Clickability and the note field follow res, so neither can be used in modes 3 and 4.
        view!!.findViewById<TextView>(R.id.button63).setClickable(res)
        view!!.findViewById<EditText>(R.id.edit63).setEnabled(res)
    }
}
