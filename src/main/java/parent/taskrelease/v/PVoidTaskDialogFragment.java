/*
 * Records a short voice clip to an MP3 file, lets the user play it back or record again, and
 * uploads it from a bottom dialog. The user's taps go to preStartRecord, which asks
 * RecordStateAction for a transition; RecordStateAction then calls back one of the on...State
 * methods, and those start or stop the recorder and the player. Background timer threads post one
 * tick per second through doInRecording or doInPlayRecord to MyHandler, which updates the views on
 * the handler's thread. mRecordStatus is shared by the UI code and these threads, and the threads
 * stop looping when it changes. setActivity must run before the dialog is used, because mContext
 * and mHandler are only set there.
 */
package parent.taskrelease.v;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.czt.mp3recorder.AudioPlayManager;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.listener.MP3PlayerListener;
import com.czt.mp3recorder.listener.MP3RecordListener;
import com.czt.mp3recorder.state.RecordStateAction;
import com.czt.mp3recorder.state.Statement;
import com.czt.mp3recorder.util.FileUtil;
import com.quanozo.business.book.reader.ReaderAudioHelper;
import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import java.io.File;
import java.lang.ref.WeakReference;

import m.net.NetBean_UpOneFile;

import net.NetCallback;

import parent.home.c.AccountControl;
import parent.home.c.ParentHomeControl;
import parent.m.ParentModuleData;
import parent.taskrelease.ReadCompleteActivity;

import util.AnimationUtils;
import util.ToastUtils;

public class PVoidTaskDialogFragment extends DialogFragment implements Statement ,MP3RecordListener,MP3PlayerListener {

    /**
     * Compared with mRecordDuration, which counts whole displayed seconds, so a recording that
     * shows only "00:02" when stopped is discarded.
     */
    private static final int MINRECORDTIME = 3;//最小录音时间（秒）
    /**
     * Checked by the recording timer, whose counter rises by 1000 each second; once it passes
     * 60000 the recording is ended automatically.
     */
    private static final int MAXRECORDINGTIME = 60 * 1000;//最大的录音时间（毫秒）

    private MyHandler mHandler;
    private Context mContext;
    private View mContentView;
    /**
     * Written on the UI thread and by state callbacks, and polled by the timer threads, which keep
     * looping only while it holds 1 (recording) or 3 (playing).
     */
    private int mRecordStatus = 0;//0初始 1录音中 2已录音 3播放中
    private RelativeLayout llPostSuccess;
    private TextView tvPSuccess;

    private ImageView ptask_close_image;
    private TextView ptvSpeadk;
    private TextView ptvSpeadkNow;
    private ImageView ptask_inner_comment_image;

    private TextView ptvSpeadkAgain;
    private TextView ptvSpeadkPost;

    private View pvoice_bg;

    private ProgressBar task_release_progress;

    /**
     * Whole seconds of the last recording, taken from the timer ticks while recording; sent to the
     * host together with the upload result.
     */
    private int mRecordDuration;
    /**
     * Path of the current MP3 file, used for recording, playback, upload and deletion; null until
     * the first recording starts.
     */
    private String mRecordPath;
    private TextView ptvSpeakTime;
    private ImageView ptask_outer_comment_image;
    private static final int UPDATE_RELEASE_STATUS = 10086;
    private MP3Recorder mMp3Recorder;
    private RecordStateAction mRecordStateAction;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own shapes show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView = inflater.inflate(R.layout.ptask_voice_record, container);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because resize sets font sizes on views that initView looks up.
        initView();
        resize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecordStateAction != null) {
            if (mRecordStatus == 1) {
                mRecordStateAction.recordingToRecorded();
            } else if (mRecordStatus == 3) {
                mRecordStateAction.playRecordToRecorded();
            }
        }
    }

    private void resize() {
        BaseActivity.setFontSize(ptvSpeadk, 40);
        BaseActivity.setFontSize(ptvSpeadkNow, 28);
        BaseActivity.setFontSize(ptvSpeakTime, 32);
        BaseActivity.setFontSize(tvPSuccess, 40);
    }

    private void initView() {
        setCancelable(true);
        pvoice_bg = mContentView.findViewById(R.id.pvoice_bg);
        task_release_progress = (ProgressBar) mContentView.findViewById(R.id.task_release_progress);

        // A touch whose y lies above pvoice_bg's top edge dismisses the dialog; returning false
        // leaves the event unconsumed for other handlers.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventY = (int) event.getY();
                int[] location = new int[2];
                pvoice_bg.getLocationInWindow(location);
                if (eventY < location[1]) {
                    dismiss();
                }
                return false;
            }
        });


        llPostSuccess = (RelativeLayout) mContentView.findViewById(R.id.llPostSuccess);
        tvPSuccess = (TextView) mContentView.findViewById(R.id.tvPSuccess);

        ptvSpeakTime = (TextView) mContentView.findViewById(R.id.ptvSpeakTime);
        ptvSpeakTime.setVisibility(View.INVISIBLE);

        ptask_outer_comment_image = (ImageView) mContentView.findViewById(R.id.ptask_outer_comment_image);
        ptask_inner_comment_image = (ImageView) mContentView.findViewById(R.id.ptask_inner_comment_image);

        ptvSpeadk = (TextView) mContentView.findViewById(R.id.ptvSpeadk);
        ptvSpeadkNow = (TextView) mContentView.findViewById(R.id.ptvSpeadkNow);

        // The inner image and ptvSpeadkNow both pass false, so their action depends on the current
        // status and label; ptvSpeadkAgain passes true, which in the recorded state always leads
        // to playback.
        ptask_inner_comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preStartRecord(false);
            }
        });

        ptvSpeadkPost = (TextView) mContentView.findViewById(R.id.ptvSpeadkPost);
        ptvSpeadkPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postTask();
            }
        });

        ptvSpeadkAgain = (TextView) mContentView.findViewById(R.id.ptvSpeadkAgain);
        ptvSpeadkAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preStartRecord(true);
            }
        });

        ptvSpeadkNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preStartRecord(false);
            }
        });

        ptask_close_image = (ImageView) mContentView.findViewById(R.id.ptask_close_image);
        ptask_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        initRecord();
    }


    /**
     * Upload needs the network; the spinner shown here is hidden on every completion path of
     * mImgUploadCB.
     */
    private void postTask() {
        if (ParentHomeControl.isNetAvailable(mContext)) {
            ParentHomeControl.showLoading(task_release_progress);
            AccountControl.UpLoadVoice(mRecordPath, mImgUploadCB);
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.error_network), false);
        }
    }

    /**
     * A status of "1" counts as success, and any other status shows the server's message; a null
     * response only hides the spinner. onCache does nothing.
     */
    private NetCallback<NetBean_UpOneFile> mImgUploadCB = new NetCallback<NetBean_UpOneFile>() {
        @Override
        public void success(final NetBean_UpOneFile msgEvent) {
            ParentHomeControl.hideLoading(task_release_progress);
            if (msgEvent != null) {
                if ("1".equals(msgEvent.getStatus())) {
                    showPostSuccessUI();
                    // The one-second delay keeps the success panel visible before dismissing; the
                    // host gets the upload data, path and duration only when it is a
                    // ReadCompleteActivity.
                    mContentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            if (mContext instanceof ReadCompleteActivity){
                                ((ReadCompleteActivity) mContext).showPostVoice(msgEvent.getData(),mRecordPath,mRecordDuration);
                            }
                        }
                    }, 1000);
                } else {
                    ToastUtils.showToast(mContext, msgEvent.getMessage(), false);
                }
            }
        }

        @Override
        public void fail(NetBean_UpOneFile netBaseObject) {
            ParentHomeControl.hideLoading(task_release_progress);
            ToastUtils.showToast(mContext, mContext.getString(R.string.error_network), false);
        }

        @Override
        public void onCache(NetBean_UpOneFile netBaseObject) {

        }

        @Override
        public void error(String errotMsg) {
            ParentHomeControl.hideLoading(task_release_progress);
            ToastUtils.showToast(mContext, mContext.getString(R.string.error_network), false);
        }
    };

    /**
     * Hides every recording control as well as the again and post buttons, leaving only the
     * success panel.
     */
    private void showPostSuccessUI() {
        llPostSuccess.setVisibility(View.VISIBLE);

        ptvSpeadk.setVisibility(View.GONE);
        ptvSpeakTime.setVisibility(View.GONE);
        ptask_outer_comment_image.setVisibility(View.GONE);
        ptask_inner_comment_image.setVisibility(View.GONE);
        ptvSpeadkNow.setVisibility(View.GONE);
        ptask_close_image.setVisibility(View.GONE);
        updateReleaseTextStatus(false);
    }

    private void preStartRecord(boolean ifReset) {
        // Fast repeated taps are ignored so the state machine does not get two transitions in a
        // row.
        if (BaseUtils.isFastDoubleClick3()) {
            return;
        }
        // This label is set when recording starts, so this branch handles "stop recording".
        // Example: stopped about 1.5 s in, the ticks have shown 1 and 2, duration 2 is under 3,
        // and the clip is dropped and the buttons reset; at about 2.5 s the third tick has shown 3
        // and the clip is kept.
        if(ptvSpeadkNow.getText().equals(mContext.getString(R.string.bookdetails_click_complete))){
            if(mRecordDuration < MINRECORDTIME){
                mRecordStatus = 0;
                if (mMp3Recorder != null) {
                    mMp3Recorder.stop();
                }
                AudioPlayManager.stopAll();
                ToastUtils.showToast(mContext, mContext.getString(R.string.bookdetails_warn_voice_least_short_comment), false);
                resetInitialBtn();
            }else{
                mRecordStatus = 1;
                mRecordStateAction.recordingToRecorded();
            }
            return;
        }
        // Without the stop label, the status decides the action: recording stops, playing pauses
        // back to recorded, initial starts a new recording after the permission check.
        if (mRecordStatus == 1) {
            mRecordStateAction.recordingToRecorded();
        } else if (mRecordStatus == 2) {
            // In the recorded state the main button shows "restart record" after a playback ends;
            // a tap then records anew, while other taps in this state play the clip.
            if (!ifReset && ptvSpeadkNow.getText().equals(mContext.getString(R.string.bookdetails_restart_record))) {
                permissionProcess();
            } else {
                mRecordStateAction.recordedToPlayRecord();
            }
        } else if (mRecordStatus == 3) {
            mRecordStateAction.playRecordToRecorded();
        } else {
            permissionProcess();
        }
    }

    /**
     * Must be called before the dialog is shown. Handler's no-argument constructor binds to the
     * calling thread's Looper, so calling this on the main thread makes view updates from ticks
     * run there.
     */
    public void setActivity(Context context) {
        this.mContext = context;
        mHandler = new MyHandler(context);
    }

    /**
     * The state machine gets this fragment as its Statement listener, and initialAction sets up
     * the starting state.
     */
    private void initRecord() {
        mRecordStateAction = new RecordStateAction(this);
        mRecordStateAction.initialAction();
    }

    private void startRecord() {
        // The file name comes from the parent's uid; FileUtil decides the directory.
        String audioFileName = "Parent" +ParentModuleData.getInstance().getUid();
        mRecordPath = FileUtil.createRecordPath(mContext, audioFileName);
        mMp3Recorder = new MP3Recorder(new File(mRecordPath), this);
        mMp3Recorder.start();
        // The timer ticks immediately with "1", then once a second; after 60 sleeps the counter
        // reaches 61000 and exceeds the limit, so recording ends about 60 s after it started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int recordTime = 1000;//毫秒
                while (mRecordStatus == 1) {
                    try {
                        mRecordStateAction.doInRecording(String.valueOf(recordTime / 1000));
                        Thread.sleep(1000);
                        recordTime += 1000;
                        if (recordTime > MAXRECORDINGTIME) {
                            mRecordStateAction.recordingToRecorded();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Holding the context weakly lets the activity be collected while messages are pending; once
     * it is gone, messages are dropped. what 2 means the recording stopped, 1 means recording, 0
     * carries a tick, and each negative code shows its own error toast and returns to the initial
     * state.
     */
    protected class MyHandler extends Handler {
        WeakReference<Context> mActivityReference;

        MyHandler(Context context) {
            mActivityReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            final Context activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 2:
                        mRecordStatus = 2;
                        resetPlayBtn();
                        break;
                    case 1:
                        mRecordStatus = 1;
                        break;
                    case 0:
                        Bundle bundle = msg.getData();
                        int recordStatus = bundle.getInt("recordStatus");
                        // Ticks that arrive after the discard path set the status back to 0 are
                        // ignored, so a dropped clip's timer cannot redraw the time.
                        if (mRecordStatus == 0) {
                            return;
                        }
                        // The bundle's status is a copy taken at send time; 2 comes from
                        // onRecordedState when playback stops and carries no seconds, so it
                        // restores the play button and relabels the main button for re-recording.
                        if (recordStatus == 1 ||
                                recordStatus == 3) {
                            showAudioSecond(bundle.getString("second"));
                        } else if (recordStatus == 2) {
                            AudioPlayManager.stopAll();
                            resetPlayBtn();
                            ptvSpeadkNow.setText(mContext.getResources().getString(R.string.bookdetails_restart_record));
                        }
                        break;
                    case -1:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_get_min_buffersize), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    case -2:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_create_file), false);
                        mRecordStateAction.recordedToInitial();
                        break;

                    case -3:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_rec_start), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    case -4:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_audio_record), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    case -5:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_audio_encode), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    case -6:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_write_file), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    case -7:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_close_file), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    case -8:
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.bookdetails_msg_error_permission_denied), false);
                        mRecordStateAction.recordedToInitial();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The again and post buttons show together, only when a finished clip exists.
     */
    private void updateReleaseTextStatus(boolean show) {
        if (show) {
            ptvSpeadkAgain.setVisibility(View.VISIBLE);
            ptvSpeadkPost.setVisibility(View.VISIBLE);
        } else {
            ptvSpeadkAgain.setVisibility( View.GONE);
            ptvSpeadkPost.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the controls to the idle look: rotation stopped, time hidden and zeroed, record
     * icon, and no again or post buttons.
     */
    private void resetInitialBtn() {
        AnimationUtils.stopVoiceRotation(ptask_outer_comment_image);
        ptvSpeakTime.setVisibility(View.INVISIBLE);
        ptvSpeakTime.setText("00:00");
        ptvSpeadkNow.setText(mContext.getString(R.string.pspeaknow));
        ptask_inner_comment_image.setBackgroundResource(R.mipmap.ptask_shape_inner_comment_tape);
        updateReleaseTextStatus(false);
    }

    /**
     * Shown once a clip is recorded or playback has stopped: zeroed time, play icon, and the again
     * and post buttons.
     */
    private void resetPlayBtn() {
        ptvSpeakTime.setText("00:00");
        ptvSpeadkNow.setText(mContext.getString(R.string.bookdetails_click_play));
        AnimationUtils.stopVoiceRotation(ptask_outer_comment_image);
        ptask_inner_comment_image.setBackgroundResource(R.mipmap.ptask_shape_inner_comment_play);
        updateReleaseTextStatus(true);
    }

    /**
     * Shown during playback; the again and post buttons stay visible while the outer ring rotates.
     */
    private void resetPlayPauseBtn() {
        ptvSpeadkNow.setText(mContext.getString(R.string.bookdetails_click_pause));
        ptask_inner_comment_image.setBackgroundResource(R.mipmap.ptask_shape_inner_comment_pause);
        updateReleaseTextStatus(true);
        AnimationUtils.startVoiceRotation(ptask_outer_comment_image);
    }

    @Override
    public void startPlay(double totalFrame) {
        // The countdown length is totalFrame divided by 1000, capped at 60; for example 75000
        // gives 75, capped to 60, and the ticks run 60 down to 0.
        final int find = (int) (totalFrame / 1000);
        final int time = find > 60 ? 60 : find;
        AnimationUtils.startVoiceRotation(ptask_outer_comment_image);
        new Thread(new Runnable() {
            int currentTime = time;

            @Override
            public void run() {
                // The loop stops early if the status leaves 3, for example after a pause tap; the
                // final transition is then skipped because the status is no longer 3.
                while (currentTime >= 0) {
                    if (mRecordStatus == 3) {
                        mRecordStateAction.doInPlayRecord(String.valueOf(currentTime));
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        currentTime--;
                    } else {
                        break;
                    }
                }
                if (mRecordStatus == 3) {
                    mRecordStateAction.playRecordToRecorded();
                }
            }
        }).start();
    }

    /**
     * Playback's end is handled by the countdown in startPlay, not here.
     */
    @Override
    public void endPlay() {
    }

    @Override
    public void doInPlayRecord(String second) {
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("second", second);
        bundle.putInt("recordStatus", mRecordStatus);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onInitialState(int srcAction, int resultCode) {
        // Entering the initial state from recorded or playing stops playback, deletes the file and
        // releases the audio helper, so the discarded clip cannot be uploaded or played.
        mRecordStatus = resultCode;
        if (srcAction == 3
                || srcAction == 2) {
            if (mRecordPath != null) {
                AudioPlayManager.stop(mRecordPath);
                FileUtil.deleteFile(mRecordPath);
                ReaderAudioHelper.getInstance().releaseAudio();
            }
            resetInitialBtn();
        }
        updateReleaseTextStatus(false);
    }

    /**
     * Only checks the listed permissions and shows a toast when any is missing; it never requests
     * them. Without a context it does nothing.
     */
    public void permissionProcess() {
        if (mContext == null) {
            return;
        }
        boolean permission = ParentHomeControl.selfPermissionGranted(mContext, mPermissionList);
        if (!permission) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.bookdetails_msg_error_permission_denied), false);
        } else {
            mRecordStateAction.initialToRecording();
        }
    }

    /**
     * The permissions checked before each new recording.
     */
    private String[] mPermissionList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    public void onRecordingState(int srcAction, int resultCode) {
        // Only a transition from the initial state starts recording: other audio stops first, then
        // the recorder and its timer start, and the button turns into a stop control.
        mRecordStatus = resultCode;
        if (srcAction == 0) {
            updateReleaseTextStatus(false);
            AudioPlayManager.stopAll();
            startRecord();
            ReaderAudioHelper.getInstance().requestAudio(mContext);
            ptvSpeadkNow.setText(mContext.getResources().getString(R.string.bookdetails_click_complete));

            ptask_inner_comment_image.setBackgroundResource(R.mipmap.ptask_shape_inner_comment_stop);
            AnimationUtils.startVoiceRotation(ptask_outer_comment_image);
        }
    }

    @Override
    public void onRecordedState(int srcAction, int resultCode) {
        // From recording, the recorder stops and MyHandler gets what 2 to show the play controls.
        // From playing, the player stops and a tick carrying the new status is sent; when that
        // status is 2, the handler restores the controls.
        mRecordStatus = resultCode;
        if (srcAction == 1) {
            if (mMp3Recorder != null) {
                mMp3Recorder.stop();
            }
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
        if(srcAction == 3) {
            if (mRecordPath != null) {
                AudioPlayManager.stop(mRecordPath);
                Message msg = new Message();
                msg.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("recordStatus", mRecordStatus);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }
        ReaderAudioHelper.getInstance().releaseAudio();
    }

    @Override
    public void onPlayRecordState(int srcAction, int resultCode) {
        mRecordStatus = resultCode;
        if (srcAction == 2) {
            if (mRecordPath != null) {
                AudioPlayManager.stopAll();
                ReaderAudioHelper.getInstance().releaseAudio();
                ReaderAudioHelper.getInstance().requestAudio(mContext);
                AudioPlayManager.playAudio(1002,
                        mRecordPath, 0, this);
                resetPlayPauseBtn();
            }
        }

    }

    /**
     * Level and status updates from the recorder are not shown.
     */
    @Override
    public void soundValueUpdate(int soundValue) {

    }

    @Override
    public void statusUpdate(int state) {
    }

    @Override
    public void doInRecording(String second) {
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("second", second);
        bundle.putInt("recordStatus", mRecordStatus);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private void showAudioSecond(String second) {
        // Duration is updated only while recording, so playback countdown ticks never overwrite
        // the recorded length.
        ptvSpeakTime.setVisibility(View.VISIBLE);
        if(mRecordStatus == 1){
            mRecordDuration = Integer.valueOf(second);
        }
        ptvSpeakTime.setText(getFormatTime(Integer.parseInt(second)));
    }
    /**
     * Formats seconds as mm:ss; for example 75 gives "01:15" and 60 gives "01:00".
     */
    private String getFormatTime(int second) {
        int num2 = second % 60;
        if(num2 == 0){
            return String.format("%02d:00", second / 60);
        }else{
            return String.format("%02d:%02d", second / 60, num2);
        }
    }

}
