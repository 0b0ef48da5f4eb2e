/*
 * Records a spoken answer for a homework task as an MP3 file and stores its path and length in the
 * homework model. Tapping the voice button either asks for storage and microphone permissions and
 * then starts recording, or stops the recording in progress. A one-second timer updates the clock
 * label and ends the recording at one minute. mRecorder shows whether a recording is running, and
 * the shared disposable holds the timer so stopRecode can cancel it. Every stop posts an EventBus
 * message, and onStop stops any active recording.
 */
package otherfunction.dohomework.yuying

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import base.BaseFragment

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import m.MessageEvent

import org.greenrobot.eventbus.EventBus

import other.fitscreen.FitConstraintLayoutFactory

import otherfunction.dohomework.ChildHomeworkCard

class FirstRecordFragment : BaseFragment() {

    /**
     * Holds the recording timer's subscription; stopRecode and the timer's own onComplete and
     * onError dispose it and clear it.
     */
    var disposable: Disposable? = null

    /**
     * Non-null from startRecode until stopRecode, so the voice button's handler uses it to choose
     * between starting and stopping.
     */
    var mRecorder: MP3Recorder? = null

    /**
     * Supplies the task card's contents and receives recordPath and recordTime; when it is null,
     * the safe calls skip all of these.
     */
    var homework: HomeWorkModel? = null

    /**
     * stopRecode subtracts this from the current time and divides as Long, so 4999 ms elapsed
     * gives a recordTime of 4.
     */
    var recordStartTime = 0L

    /**
     * True between onStart and onStop; stopRecode resets the button and labels only while it is
     * true.
     */
    var isShow = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.parent_fragment_firstyuying, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both steps look up children through view!!, which is set here because onCreateView has
        // already returned the inflated layout.
        reSize()
        initView()
    }

    override fun onStart() {
        super.onStart()
        isShow = true
    }

    override fun onStop() {
        super.onStop()
        // isShow is still true at this point, so this stop also resets the button and labels
        // before the flag is cleared.
        if (mRecorder != null) {
            stopRecode()
        }
        isShow = false
    }

    fun reSize() {
        try {
            // The numbers are design-unit sizes and margins for FitConstraintLayoutFactory; if any
            // call throws, the rest of the block is skipped and the error is logged.
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.back62), 56, 56, 32, 24, 0, 0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.name62), 36, null, 0, 24, 0, 0)
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.fengexian62), 0, 0, 0, 94, 0, 0)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.time62), 28, null, 0, 0, 0, 15)
            FitConstraintLayoutFactory.setDesignSize(view!!.findViewById<TextView>(R.id.time62), 132, 59)
            FitConstraintLayoutFactory.setDesignSizeMargins(view!!.findViewById<ImageView>(R.id.voice62), 174, 174, 0, 0, 0, 166)
            FitConstraintLayoutFactory.setTextViewDesignMargin(view!!.findViewById<TextView>(R.id.text62), 28, null, 0, 28, 0, 0)
        } catch (e: Exception) {
            LogDebug.e("201807231037", e.toString(), e)
        }
    }

    fun initView() {
        view!!.findViewById<TextView>(R.id.name62).text = "做任务"
        // Safe calls pass nulls to the card when no homework has been set.
        view!!.findViewById<ChildHomeworkCard>(R.id.homework62).reload(homework?.teacherHeadUrl, homework?.teacherName, homework?.content)
        // Hidden until startRecode shows the elapsed-time label.
        view!!.findViewById<TextView>(R.id.time62).visibility = View.GONE

        view!!.findViewById<ImageView>(R.id.voice62).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // When idle, permission must be granted before startRecode runs; otherwise the tap
                // ends the current recording.
                if (mRecorder == null) {
                    needPermission()
                } else {
                    stopRecode()
                }

            }
        })
        view!!.findViewById<ImageView>(R.id.back62).setOnClickListener(object : SimpleNoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Confirming finishes the host activity; cancelling only closes the dialog.
                AlertDialog.Builder(context!!)
                        .setMessage("你还有任务没有完成，是否退出？")
                        .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                        .setPositiveButton("确定") { dialog, which ->
                            activity?.finish()
                            dialog.dismiss()
                        }.create().show()
            }
        })
    }

    fun needPermission() {
        // RxPermissions is built from the activity, so a detached fragment makes no request.
        if (activity == null) return
        // requestEachCombined emits one Permission for all three; it is granted only when every
        // permission is granted.
        RxPermissions(activity!!)
                .requestEachCombined(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(object : io.reactivex.Observer<Permission> {
                    // This private field hides the fragment's disposable, so disposing it never
                    // cancels the recording timer.
                    private var disposable: Disposable? = null
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(permission: Permission) {
                        if (permission.granted) {
                            // Recording starts 300 ms later on the voice view's handler, while the
                            // subscription below is disposed at once.
                            view!!.findViewById<ImageView>(R.id.voice62).postDelayed({
                                startRecode()
                            }, 300)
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
                            Toast.makeText(context, permission.name + "权限被拒绝，请在设置里面开启相应权限", Toast.LENGTH_SHORT).show()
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

                    override fun onComplete() {
                        if (disposable != null) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }

                })
    }

    fun startRecode() {
        // Cleared so the model holds no earlier length while the new recording runs.
        homework?.recordTime = 0

        recordStartTime = System.currentTimeMillis()

        view!!.findViewById<ImageView>(R.id.voice62).setImageResource(R.drawable.p_btn_recording)
        view!!.findViewById<TextView>(R.id.time62).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.text62).text = "点击结束"
        view!!.findViewById<TextView>(R.id.time62).text = "00:00"

        // The folder sits directly under the external storage root, so mkdir creating only the
        // last level is enough.
        val destDir = File(Environment.getExternalStorageDirectory(), "quanozo")
        if (!destDir.exists()) {
            destDir.mkdir()
        }

        var times = System.currentTimeMillis()
        // The name is r_ followed by the current millisecond time, so each recording gets a new
        // file.
        val path = "r_" + times + ".mp3"
        // Any previous recorder is stopped before it is replaced, so only one writes at a time.
        if (mRecorder != null)
            mRecorder?.stop()
        mRecorder = MP3Recorder(File(destDir, path), object : MP3RecordListener {
            override fun statusUpdate(status: Int) {
            }

            override fun soundValueUpdate(volume: Int) {
            }

        })
        // The path is stored before recording starts, so the model names the file even if
        // recording stops early.
        homework?.recordPath = File(destDir, path).absolutePath
        mRecorder?.start()

        // ticks once per second, stopping the recording at one minute
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61)
                .compose(bindUntilEvent(FragmentEvent.PAUSE)).map { it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                    // take(61) emits 0 to 60, the first at once; bindUntilEvent ends the stream
                    // when the fragment pauses.
                    override fun onNext(t: Long) {
                        // For example, tick 7 shows "00:07", tick 42 shows "00:42", and tick 60
                        // shows "01:00" and stops.
                        if (t < 10) {
                            view!!.findViewById<TextView>(R.id.time62).text = "00:0" + t
                        } else if (t < 60) {
                            view!!.findViewById<TextView>(R.id.time62).text = "00:" + t
                        } else {
                            view!!.findViewById<TextView>(R.id.time62).text = "01:00"
                            // stopRecode disposes this subscription from inside onNext, so tick 60
                            // is the last one handled.
                            stopRecode()
                        }
                    }

                    // Reached after the sixtieth tick or when the pause binding ends the stream;
                    // in the pause case the recorder itself keeps running.
                    override fun onComplete() {
                        if (disposable != null) {
                            disposable!!.dispose()
                        }
                        disposable = null
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onError(e: Throwable) {
                        if (disposable != null) {
                            disposable!!.dispose()
                        }
                        disposable = null
                    }

                })
    }

    fun stopRecode() {
        val endTime = System.currentTimeMillis()
        // Whole seconds rounded down: 61,500 ms elapsed is stored as 61.
        val recordTime = (endTime - recordStartTime) / 1000
        homework?.recordTime = recordTime
        mRecorder?.stop()
        // Setting this to null puts the voice button back in start mode.
        mRecorder = null
        if (disposable != null) {
            disposable!!.dispose()
        }
        disposable = null
        // Posted on every stop, whether from a tap, the one-minute limit or onStop.
        EventBus.getDefault().post(MessageEvent().setType(14001).setObject1("FirstRecordFragment"))
        // Skipped when the fragment is no longer started, leaving the views as they were.
        if (isShow) {
            view!!.findViewById<ImageView>(R.id.voice62).setImageResource(R.drawable.p_btn_record)
            view!!.findViewById<TextView>(R.id.time62).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.text62).text = "讲一讲，完成任务"

        }
    }
}
