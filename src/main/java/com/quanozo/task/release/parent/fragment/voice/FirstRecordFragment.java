/*
 * Lets a parent record one voice answer of up to 60 seconds as an MP3 file in a quanozo folder on
 * external storage. Tapping the voice button asks for storage and microphone permissions under
 * request code 101, and the success handler calls startRecord, which creates a new MP3Recorder and
 * a count-up timer whose ticks drive showTime. A second tap, or reaching 60 seconds in showTime,
 * calls stopRecord. stopRecord stores the clamped duration in the HomeWorkModel (which got the
 * file path at start), shuts down the recorder and timer, and posts a DoTaskEvent with code 14001.
 */
package com.quanozo.task.release.parent.fragment.voice;

import android.Manifest;
import android.os.CountDownTimer;
import android.os.Environment;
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
import com.quanozo.task.release.parent.DoTaskEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class FirstRecordFragment extends EllaMvpBaseFragment implements View.OnClickListener{
    private ViewHelper mViewHelper;
    private HomeWorkModel mHomeWorkModel;
    /**
     * True from onStart until the end of onStop; stopRecord only resets the button, timer label
     * and description while it is true.
     */
    private boolean isShow = true;
    /**
     * Wall-clock milliseconds set in startRecord; stopRecord subtracts it to get the take's length
     * in whole seconds.
     */
    private long recordStartTime = 0 ;//记录开始的时间
    private CountDownTimer countDownTimer;
    /**
     * Non-null only while a take is running; onClick uses this to choose between starting and
     * stopping, and stopTimeAndRecord sets it back to null.
     */
    private MP3Recorder mMp3Recorder;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_parent_first_record;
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
        // Runs on every start, so the click listener is rebound and the timer label is hidden
        // again each time the fragment becomes visible.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A running take is ended and the recorder and timer are stopped before isShow is cleared,
        // so the views are reset now, and stopRecord calls made while hidden leave them alone.
        if(mMp3Recorder != null){
            stopRecord();
        }
        stopTimeAndRecord();
        isShow = false;
    }

    private void initData(){
        mViewHelper.setClickListener(R.id.ivVoice,this);
        mViewHelper.setVisibility(R.id.tvTime,false);
        // Without a model only the button wiring and the hidden timer are applied, and the teacher
        // details keep their layout defaults.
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
    }

    private void startRecord(){
        if(mHomeWorkModel != null) {
            // Resets the stored duration, so the model shows 0 until stopRecord writes this take's
            // length.
            mHomeWorkModel.setRecordTime(0);
        }
        recordStartTime = System.currentTimeMillis();
        mViewHelper.setImage(R.id.ivVoice,R.drawable.p_btn_recording);
        mViewHelper.setVisibility(R.id.tvTime,true);
        mViewHelper.setText(R.id.tvDes,"点击结束");
        mViewHelper.setText(R.id.tvTime,"00:00");

        File dir = new File(Environment.getExternalStorageDirectory(), "quanozo");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The file name carries the start time in milliseconds, so each take gets its own file in
        // the quanozo folder.
        String path = "r_" + System.currentTimeMillis() + ".mp3";
        // Any earlier recorder is stopped before it is replaced, so two recorders do not capture
        // at once.
        if(mMp3Recorder != null)
        {
            mMp3Recorder.stop();
        }
        mMp3Recorder = new MP3Recorder(new File(dir, path), new MP3RecordListener(){

            @Override
            public void statusUpdate(int status) {

            }

            @Override
            public void soundValueUpdate(int db) {

            }
        });

        if(mHomeWorkModel != null) {
            // The path is stored before recording begins, so the model refers to the new file from
            // the start of the take.
            mHomeWorkModel.setRecordPath(new File(dir, path).getAbsolutePath());
        }
        if(countDownTimer != null)
        {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        // Runs 62 s with 1 s ticks; elapsed seconds are (62000 - remaining) / 1000, e.g. 59000 ms
        // remaining gives 3, and at about 60 s showTime shows 01:00 and ends the take.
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
        mMp3Recorder.start();
    }

    /**
     * Formats whole seconds as a minute:second label, e.g. 7 gives "00:07" and 42 gives "00:42"; 0
     * or less shows "00:00", and 60 or more shows "01:00" and stops the take.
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
            stopRecord();
        }

    }

    private void stopRecord(){
        // Integer division drops the fraction, e.g. 4900 ms gives 4; anything above 60 is stored
        // as 60.
        long time = (System.currentTimeMillis() - recordStartTime)/1000;
        if(time > 60){
            time = 60;
        }
        if(mHomeWorkModel != null) {
            mHomeWorkModel.setRecordTime(time);
        }
        stopTimeAndRecord();
        // The event is posted whenever a take ends, including when onStop ends a take in progress.
        EventBus.getDefault().post(new DoTaskEvent(14001,"FirstRecordFragment"));
        if(isShow) {
            mViewHelper.setImage(R.id.ivVoice, R.drawable.p_btn_record);
            mViewHelper.setVisibility(R.id.tvTime, false);
            mViewHelper.setText(R.id.tvDes, "讲一讲，完成任务");
        }
    }

    /**
     * Each part is skipped when it is already null, so a call after stopRecord has already run
     * does nothing.
     */
    private void stopTimeAndRecord(){
        if(mMp3Recorder != null){
            mMp3Recorder.stop();
            mMp3Recorder = null;
        }
        if(countDownTimer != null){
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    public void setHomeWorkModel(HomeWorkModel homeWorkModel){
        mHomeWorkModel = homeWorkModel;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ivVoice){
            // Recording starts later, in succeedPermission, once the request returns.
            if(mMp3Recorder == null){
                Permissions.with(this,getContext()).permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO).request(101);
            }else{
                stopRecord();
            }
        }
    }

    /**
     * Marked as the success handler for request 101 from onClick.
     */
    @Success(code = 101)
    public void succeedPermission(){
        startRecord();
    }

    /**
     * All three outcomes for request 101 share this handler; it shows a toast, and the button
     * stays idle because no recorder was created.
     */
    @Failure(code = 101)
    @Forbidden(code = 101)
    @Refuse(code = 101)
    public void noPermission(){
        ToastHelper.showToast("权限被拒绝，请在设置里面开启相应权限");

    }
}
