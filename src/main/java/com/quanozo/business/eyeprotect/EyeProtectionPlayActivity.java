/*
 * Builds the video player whenever the SurfaceView's surface appears and releases it when the
 * surface goes. The saved position lets a new surface resume the video. A BaseTimer calls back
 * every second; each tick lowers mTotalPlayTime by 1,000 and redraws it as mm:ss, and the tick
 * after it reaches 0 finishes the activity. The finish button only reveals a cover and the parent
 * check view; its listener either hides them again or finishes the screen.
 */
package com.quanozo.business.eyeprotect;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanozo.business.R;
import com.quanozo.business.mvp.EllaBaseActivity;

/**
 * Forced break screen. It plays a looping video and closes itself after a 10-minute countdown, or
 * when the parent check opened by the finish button is passed.
 */
public class EyeProtectionPlayActivity extends EllaBaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private ImageView mCover;
    private ParentsCheckViewChildrenVersion mParentCheckView;
    private MediaPlayer mPlayer;
    /**
     * Saved when the surface is destroyed during playback; the next surfaceCreated seeks here
     * through the prepared listener.
     */
    private int mLastPosition;
    private TextView mCountdown;
    private BaseTimer mBaseTimer;
    /**
     * Remaining countdown in ms, starting at COUNTDOWN_TIME.
     */
    private int mTotalPlayTime;

    private static final int COUNTDOWN_TIME = 10 * 60 * 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activity_eyeplay);
        initView();
    }


    /**
     * Back is ignored, so the screen can only close through the countdown or the parent check.
     */
    @Override
    public void onBackPressed() {
    }

    private void initView() {
        SurfaceView sv = (SurfaceView) findViewById(R.id.sv_video);
        mCountdown = (TextView) findViewById(R.id.show_tv_play_countdown);
        mCover = (ImageView) findViewById(R.id.eye_protect_img_cover);
        mCover.setVisibility(View.INVISIBLE);
        mParentCheckView = (ParentsCheckViewChildrenVersion) findViewById(R.id.view_parent_check);
        mParentCheckView.setVisibility(View.INVISIBLE);
        findViewById(R.id.show_tv_finish_play).setOnClickListener(this);
        mTotalPlayTime = COUNTDOWN_TIME;
        // Draws 10:00 before the first tick.
        updateCountdown();
        sv.getHolder().addCallback(this);
        mBaseTimer = new BaseTimer();
        mBaseTimer.startInterval(1000, mTimerCB);

    }

    private void updateCountdown() {
        // Example: 125,000 ms gives 125,000 % 60,000 / 1,000 = 5 s and 125,000 % 3,600,000 /
        // 60,000 = 2 min, shown as 02:05; minutes would wrap at 60, above the 10-minute start.
        int second = mTotalPlayTime % (60 * 1000);
        second = second / 1000;
        int minute = mTotalPlayTime % (60 * 60 * 1000);
        minute = minute / (60 * 1000);
        String totalSecond = second < 10 ? ("0" + second) : String.valueOf(second);
        String totalSecond1 = minute < 10 ? ("0" + minute) : String.valueOf(minute);
        mCountdown.setText(totalSecond1.concat(":").concat(totalSecond));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // MediaPlayer.create returns an already prepared player, so the listener is invoked
        // directly below to seek and start.
        mPlayer = MediaPlayer.create(this, R.raw.ella_skin_thin);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setDisplay(holder);
        mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mPlayer.setOnPreparedListener(mPreparedListener);
        mPlayer.setOnCompletionListener(mCompletionListener);
        mPreparedListener.onPrepared(mPlayer);
        Log.d("eyeplay", "surface create");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is released on every surface loss, and a new one is built in surfaceCreated.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mLastPosition = mPlayer.getCurrentPosition();
                Log.d("eyeplay", "the play position when surface destroy is--- " + mLastPosition);
            }
            mPlayer.release();
        }
        Log.d("eyeplay", "surface destroy");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaseTimer != null) {
            // Covers a close through the parent check, before the countdown has killed the timer
            // itself.
            mBaseTimer.killTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_tv_finish_play) {
            showCheckDialog();
        }
    }

    /**
     * Shows the cover and the parent check view with new numbers. A correct answer closes the
     * screen.
     */
    private void showCheckDialog() {
        if (mParentCheckView == null) {
            return;
        }
        mCover.setVisibility(View.VISIBLE);
        mParentCheckView.setVisibility(View.VISIBLE);
        mParentCheckView.setCheckDialogClickListener(mCheckDialogListener);
        mParentCheckView.resetCheckView();
    }

    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // 0 on the first surface, so playback begins at the start; after a surface loss it
            // continues from the saved spot.
            if (mLastPosition > 0) {
                mp.seekTo(mLastPosition);
            }
            mp.start();
            Log.d("eyeplay", "prepared---start play");
        }
    };

    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Each loop restarts at 11,000 ms, so only the first pass shows the opening 11
            // seconds.
            mp.seekTo(11 * 1000);
            mp.start();
            Log.d("eyeplay", "complete---");
        }
    };

    private BaseTimer.TimerCallBack mTimerCB = new BaseTimer.TimerCallBack() {
        @Override
        public void callback() {
            // Example: at 1,000 ms the tick lowers it to 0 and shows 00:00; the next tick finds 0
            // < 1,000 and finishes, about 601 ticks after start.
            if (mTotalPlayTime >= 1000) {
                mTotalPlayTime = mTotalPlayTime - 1000;
                updateCountdown();
                Log.d("count down","count down time is "+mTotalPlayTime);
            } else {
                if (mBaseTimer != null) {
                    mBaseTimer.killTimer();
                }
                finish();
                Log.d("eye-","finish eye video");
            }
        }
    };

    private ParentsCheckViewChildrenVersion.OnCheckDialogClickListener mCheckDialogListener = new ParentsCheckViewChildrenVersion.OnCheckDialogClickListener() {
        @Override
        public void closeDialog() {
            // Only hides the check, leaving the countdown running.
            if (mParentCheckView == null) {
                return;
            }
            mParentCheckView.setVisibility(View.INVISIBLE);
            mCover.setVisibility(View.INVISIBLE);
        }

        @Override
        public void checkRight() {
            // A right answer closes the screen early; onDestroy then kills the timer.
            if (mParentCheckView == null) {
                return;
            }
            mParentCheckView.setVisibility(View.INVISIBLE);
            mCover.setVisibility(View.INVISIBLE);
            finish();
        }
    };


}
