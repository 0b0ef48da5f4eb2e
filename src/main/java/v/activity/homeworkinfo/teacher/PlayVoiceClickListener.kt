/*
 * Plays the answer's voice recording when clicked and shows a per-second countdown of the time
 * left in the tvVoiceLong label. The countdown timer lives in activity.countDownTimer, so each
 * playback replaces the timer left by the one before it. When playback ends, the label goes back
 * to the full voiceDuration in seconds and the timer is cancelled.
 */
package v.activity.homeworkinfo.teacher

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.czt.mp3recorder.AudioPlayManager
import com.czt.mp3recorder.listener.MP3PlayerListener
import com.jalrefen.R

class PlayVoiceClickListener(private val activity: TeacherHomeworkInfoActivity,private val voiceDuration:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        AudioPlayManager.playAudio(1003, activity.mydata!!.info.data.answer.voiceUrl, 1000, object :
                MP3PlayerListener {
            override fun startPlay(totalTime: Double) {
                //开始播放音频
                if (activity.countDownTimer != null) {
                    // Calling onFinish on the old timer resets the label to the full duration
                    // before the field is replaced by the new timer.
                    activity.countDownTimer!!.onFinish()
                }
                // totalTime is cut to whole milliseconds. For 5400.7, the timer runs for 5400 ms
                // and the label reads 5s, then 4s, and so on, because l / 1000 uses integer
                // division.
                activity.countDownTimer = object : CountDownTimer(totalTime.toLong(), 1000) {
                    override fun onTick(l: Long) {
                        if ( activity.findViewById<TextView>(R.id.tvVoiceLong) != null) {
                            activity.findViewById<TextView>(R.id.tvVoiceLong)!!.setText(String.format("%ds", l / 1000))
                        }
                    }

                    override fun onFinish() {
                        if (activity.findViewById<TextView>(R.id.tvVoiceLong) != null) {
                            activity.findViewById<TextView>(R.id.tvVoiceLong)?.text = String.format("%ds", voiceDuration)
                        }
                    }
                }
                activity.countDownTimer?.start()
            }

            // Cancelling here stops any pending onTick from overwriting the restored full-duration
            // label.
            override fun endPlay() {
                //播放音频结束
                if ( activity.findViewById<TextView>(R.id.tvVoiceLong) != null) {
                    activity.findViewById<TextView>(R.id.tvVoiceLong).setText(String.format("%ds", voiceDuration))
                }
                if (activity.countDownTimer != null) {
                    activity.countDownTimer!!.cancel()
                }
            }
        })
    }
}
