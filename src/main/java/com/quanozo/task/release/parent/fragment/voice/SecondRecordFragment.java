/*
 * Records, replays and submits a voice answer with an optional text note, using the integer mode
 * (values 0–5 as listed on the field) that onClick advances and showSwitchMode draws. Tapping the
 * voice button in mode 3 sets mode 4 and asks for permissions. The success handler startRecode
 * then writes a new MP3, stores its path in the HomeWorkModel, and redraws mode 4, which starts
 * the 62-second count-up timer. A tap, or reaching 60 seconds in showTime, calls stopRecode, which
 * stores the clamped duration. Modes 0, 2 and 5 play the file through MediaPlayerManager while a
 * second timer counts down the stored length. Submit checks that the duration is 3–60 s, copies
 * the note and posts DoTaskEvent 14001.
 */
package com.quanozo.task.release.parent.fragment.voice;

import android.Manifest;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.listener.MP3RecordListener;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.mvp.EllaMvpBaseFragment;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.permission.Permissions;
import com.quanozo.sdk.permission.annotation.Failure;
import com.quanozo.sdk.permission.annotation.Forbidden;
import com.quanozo.sdk.permission.annotation.Refuse;
import com.quanozo.sdk.permission.annotation.Success;
import com.quanozo.task.R;
import com.quanozo.task.media.MediaPlayerCallback;
import com.quanozo.task.media.MediaPlayerManager;
import com.quanozo.task.release.parent.DoTaskEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SecondRecordFragment extends EllaMvpBaseFragment implements View.OnClickListener{
    private ViewHelper mViewHelper;
    private HomeWorkModel mHomeWorkModel;
    /**
     * True from onStart until the end of onStop; stopRecode and stopPlay only change the mode and
     * redraw while it is true.
     */
    private boolean isShow = true;
    private long recordStartTime = 0 ;//记录开始的时间
    private CountDownTimer countDownTimer;
    /**
     * Counts down during playback; it is kept separate from the recording timer so stopCountTimer
     * can end both.
     */
    private CountDownTimer reCountDownTimer;
    private int mode = 0;//0-重新录制 1-播放 2播放停止 3录制 4录制过程 5录制结束
    private MP3Recorder mMp3Recorder;
    private int playID = 0;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_parent_second_record;
    }

    @Override
    protected View beforeViewAdd(View view, ViewGroup container) {
        mViewHelper = new ViewHelper(view);
        return super.beforeViewAdd(view, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        isShow = true;
        mViewHelper.setClickListener(R.id.ivVoice,this);
        mViewHelper.setClickListener(R.id.tvRepeatRecord,this);
        mViewHelper.setClickListener(R.id.tvSubmit,this);
        // Runs before the model check, so without a model the submit button is still clickable and
        // onClick answers with a toast.
        showButton(true);
        if(mHomeWorkModel == null){
            return;
        }
        Glide.with(this).load(mHomeWorkModel.getTeacherHeadUrl()).
                apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                .into((ImageView) mViewHelper.getView(R.id.ivUserIcon));
        mViewHelper.setText(R.id.tvUserName,mHomeWorkModel.getTeacherName());
        mViewHelper.setText(R.id.tvTaskContent,mHomeWorkModel.getContent());
        mViewHelper.setHint(R.id.etContent,"宝贝喜欢这本书吗？记录一下你和宝贝的阅读过程吧！");
        // Each start opens in mode 0, which shows the stored duration with the play image.
        mode = 0;
        showSwitchMode(mode);

    }



    @Override
    public void onStop() {
        super.onStop();
        // isShow is still true during these calls, so stopPlay finally leaves mode at 2; onStart
        // sets it back to 0.
        mode = 0;
        showSwitchMode(mode);
        stopRecode();
        stopPlay();
        stopCountTimer();
        isShow = false;
    }


    /**
     * Request code 101 routes the result to startRecode or noPermission.
     */
    private void checkRecordPermission(){
        Permissions.with(this,getContext()).permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).request(101);
    }

    @Success(code = 101)
    public void startRecode(){
        // With no model to hold the path and duration, nothing is recorded or redrawn.
        if (mHomeWorkModel == null) {
            return;
        }
        // A duration of 0 marks the take as unfinished; stopRecode computes a length only while it
        // is 0 and recordStartTime is non-zero.
        mHomeWorkModel.setRecordTime(0);
        recordStartTime = System.currentTimeMillis();
        File dir = new File(Environment.getExternalStorageDirectory(), "quanozo");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String path = "r_" + System.currentTimeMillis() + ".mp3";
        if(mMp3Recorder != null)
        {
            mMp3Recorder.stop();
        }
        File recordFile = new File(dir, path);
        mMp3Recorder = new MP3Recorder(recordFile, new MP3RecordListener(){

            @Override
            public void statusUpdate(int status) {

            }

            @Override
            public void soundValueUpdate(int db) {

            }
        });
        mHomeWorkModel.setRecordPath(recordFile.getAbsolutePath());
        // mode is 4 here (onClick set it before the permission request), so this draws the
        // recording image and starts the count-up timer just before the recorder starts.
        showSwitchMode(mode);
        mMp3Recorder.start();

    }

    @Failure(code = 101)
    @Forbidden(code = 101)
    @Refuse(code = 101)
    public void noPermission(){
        ToastHelper.showToast("权限被拒绝，请在设置里面开启相应权限");
        // Puts back the mode 3 that onClick left before asking, so the next tap requests
        // permission again.
        mode = 3;

    }

    private void stopRecode(){
        // The duration is computed once per take: recordStartTime is cleared right after, so later
        // calls from showTime or onStop keep the stored value. For example, a take started 12.4 s
        // ago stores 12.
        if(mHomeWorkModel != null && mHomeWorkModel.getRecordTime() == 0 && recordStartTime != 0) {
            long time = (System.currentTimeMillis() - recordStartTime) / 1000;
            recordStartTime = 0;
            if (time > 60) {
                time = 60;
            }
            mHomeWorkModel.setRecordTime(time);
        }
                stopCountTimer();
                if (mMp3Recorder != null) {
                    mMp3Recorder.stop();
                    mMp3Recorder = null;
                }
                // While shown this replaces the caller's mode with 0, so a tap in mode 4 ends in
                // mode 0, which draws the same as mode 5.
                if(isShow) {
                    mode = 0;
                    showSwitchMode(mode);
                }
    }


    /**
     * Each case sets whether submit and the note are enabled, the time label, the description and
     * the button image. Case 1 starts the playback countdown and case 4 the recording count-up.
     * The image is loaded at the end for every value, including unknown ones.
     */
    private void showSwitchMode(int nowMode){
        int drawRes = R.drawable.p_btn_record_play;
        switch (nowMode){
            //0-重新录制 1-播放 2播放停止 3录制 4录制过程 5录制结束
            case 0:
                showButton(true);
                mViewHelper.setVisibility(R.id.tvTime,true);
                // Shows the stored length, e.g. 12 gives "00:12".
                showTime(mHomeWorkModel != null ? mHomeWorkModel.getRecordTime():0);
                mViewHelper.setText(R.id.tvDes,"点击试听");
                drawRes = R.drawable.p_btn_record_play;
                break;
            case 1:
                showButton(true);
                mViewHelper.setVisibility(R.id.tvTime,true);
                mViewHelper.setText(R.id.tvDes,"点击结束");
                drawRes = R.drawable.p_btn_record_finish;
                // The playback countdown starts from the recorded length.
                countTimeRe(mHomeWorkModel != null ? mHomeWorkModel.getRecordTime():0);
                break;
            case 2:
                showButton(true);
                mViewHelper.setVisibility(R.id.tvTime,true);
                showTime(mHomeWorkModel != null ? mHomeWorkModel.getRecordTime():0);
                mViewHelper.setText(R.id.tvDes,"点击试听");
                drawRes = R.drawable.p_btn_record_play;
                break;
            case 3:
                showButton(false);
                // INVISIBLE keeps the label's space in the layout, unlike hiding it through
                // setVisibility(false).
                mViewHelper.getView(R.id.tvTime).setVisibility(View.INVISIBLE);
                mViewHelper.setText(R.id.tvDes,"讲一讲,完成任务");
                drawRes = R.drawable.p_btn_record;
                break;
            case 4:
                showButton(false);
                mViewHelper.setVisibility(R.id.tvTime,true);
                mViewHelper.setText(R.id.tvDes,"点击结束");
                drawRes = R.drawable.p_btn_recording;
                countTime();
                break;
            case 5:
                showButton(true);
                mViewHelper.setVisibility(R.id.tvTime,true);
                showTime(mHomeWorkModel != null ? mHomeWorkModel.getRecordTime():0);
                mViewHelper.setText(R.id.tvDes,"点击试听");
                drawRes = R.drawable.p_btn_record_play;
                break;
            default:

        }
        Glide.with(this).load(drawRes).into((AppCompatImageView) mViewHelper.getView(R.id.ivVoice));

    }


    private void startPlay(){
        String path = "";
        // The stored path is used only when it is non-empty; otherwise the error branch below
        // runs.
        if (mHomeWorkModel != null && !TextUtils.isEmpty(mHomeWorkModel.getRecordPath())) {
            path = mHomeWorkModel.getRecordPath();
        }
        if (!TextUtils.isEmpty(path)) {
            mode = 1;
            playID = MediaPlayerManager.getInstance().playFile(getContext(), path, new MediaPlayerCallback() {
                @Override
                public void OnCompletion() {
                    // When the file finishes, playback returns to mode 2 through stopPlay.
                    stopPlay();
                }
            });
        } else {
            ToastHelper.showToast("录制错误无法播放");
            // With nothing to play, the screen drops to mode 3 so a new take can be recorded.
            mode = 3;
            showSwitchMode(mode);
            showButton(false);
        }
    }

    private void stopPlay(){
        if(isShow) {
            mode = 2;
            showSwitchMode(mode);
        }
        // Runs even when the fragment is hidden, so playback stops in onStop too.
        MediaPlayerManager.getInstance().stopOther(0);
    }

    private void stopCountTimer(){
        if(countDownTimer != null){
            // Both timers are cancelled; their onFinish bodies are empty, so calling them has no
            // effect on the display.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(reCountDownTimer != null){
            reCountDownTimer.onFinish();
            reCountDownTimer.cancel();
            reCountDownTimer = null;
        }
    }

    /**
     * Same formatting as the recording label. At 60 or more, recording is stopped only in mode 4,
     * so a 60-second playback countdown, whose first tick is about 60, shows "01:00" without
     * stopping anything.
     */
    private void showTime(long time){
        if(time <= 0){
            mViewHelper.setText(R.id.tvTime,"00:00");
        }else if(time < 10){
            mViewHelper.setText(R.id.tvTime,"00:0"+String.valueOf(time));
        }else if(time <= 59){
            mViewHelper.setText(R.id.tvTime,"00:"+String.valueOf(time));
        }else{
            mViewHelper.setText(R.id.tvTime,"01:00");
            if(mode == 4) {
                stopRecode();
            }
        }

    }

    private void countTime(){
        if(countDownTimer != null)
        {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        // Elapsed seconds are (62000 - remaining) / 1000, e.g. 50000 ms remaining shows "00:12".
        countDownTimer = new CountDownTimer(62000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime((62000 - millisUntilFinished)/1000);
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void countTimeRe(long time){
        if(reCountDownTimer != null)
        {
            reCountDownTimer.onFinish();
            reCountDownTimer = null;
        }
        // The length in seconds becomes milliseconds, and each tick shows the seconds left, e.g. a
        // 12-second take starts at "00:12" and counts down.
        reCountDownTimer = new CountDownTimer(time * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {

            }
        };
        reCountDownTimer.start();
    }

    /**
     * Submit's background, its clickability and the note field are switched together; they are off
     * during recording and in mode 3.
     */
    private void showButton(boolean isClick){
        if(isClick) {
            mViewHelper.getView(R.id.tvSubmit).setBackgroundResource(R.drawable.t_shape_click_submit);
        }else{
            mViewHelper.getView(R.id.tvSubmit).setBackgroundResource(R.drawable.t_shape_unclick_submit);
        }
        mViewHelper.getView(R.id.tvSubmit).setClickable(isClick);
        mViewHelper.getView(R.id.etContent).setEnabled(isClick);
    }

    public void setHomeWorkModel(HomeWorkModel homeWorkModel){
        mHomeWorkModel = homeWorkModel;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvSubmit){
            if(mHomeWorkModel == null){
                ToastHelper.showToast("数据丢失,无法提交");
                return;
            }
            // Accepts 3 to 60 seconds inclusive, so an unfinished take (duration 0) is rejected.
            if(mHomeWorkModel.getRecordTime() > 60 || mHomeWorkModel.getRecordTime() < 3){
                ToastHelper.showToast("最短录音为3秒");
                return;
            }
            // The note is copied into the model only after the duration check passes.
            mHomeWorkModel.setAnswerInfo(((AppCompatEditText)mViewHelper.getView(R.id.etContent)).getText().toString());
            EventBus.getDefault().post(new DoTaskEvent(14001,"SecondRecordFragment"));
        }else if(v.getId() == R.id.tvRepeatRecord){
            // The re-record dialog only appears when a finished take is shown and nothing is
            // recording or playing.
            if(mode == 0 || mode == 2 || mode == 5){
                new AlertDialog.Builder(getContext()).setMessage("您确定要删除这段录音重录一遍？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定重录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stops the timers and moves to mode 3; the model's path and
                        // duration stay until the next startRecode.
                        stopCountTimer();
                        mode = 3;
                        showSwitchMode(mode);
                        dialog.dismiss();
                    }
                }).create().show();

            }

        }else if(v.getId() == R.id.ivVoice){
            switch (mode){
                //0-重新录制 1-播放 2播放停止 3录制 4录制过程 5录制结束
                case 0:
                    mode = 1;
                    startPlay();
                    showSwitchMode(mode);
                    break;
                case 1:
                    mode = 2;
                    stopPlay();
                    showSwitchMode(mode);
                    break;
                case 2:
                    mode = 1;
                    startPlay();
                    showSwitchMode(mode);
                    break;
                case 3:
                    // Mode 4 is set before the asynchronous permission result, so startRecode's
                    // redraw shows the recording state.
                    mode = 4;
                    checkRecordPermission();
                    break;
                case 4:
                    mode = 5;
                    stopRecode();
                    showSwitchMode(mode);
                    break;
                case 5:
                    mode = 1;
                    startPlay();
                    showSwitchMode(mode);
                    break;
                default:

            }
        }
    }
}
