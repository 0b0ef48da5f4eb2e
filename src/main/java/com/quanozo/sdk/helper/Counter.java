package com.quanozo.sdk.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 精度较高的轻量级倒数计时器
 */
public abstract class Counter {

    private static final int MSG = 1;

    // 总时长
    private final long mMillisInFuture;

    // 每隔多长时间回调一次
    private final long mCountdownInterval;

    /**
     * Absolute elapsedRealtime at which the countdown ends.
     */
    private long mStopTimeMills;

    /**
     * When the previous tick was handled; used to measure how late each tick runs.
     */
    private long mLastFireTimeMills;

    private boolean mCancelled = false;

    private Log mLog = Log.DEFAULT("Counter");

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public Counter(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final Counter start() {
        mCancelled = false;
        // A zero or negative duration finishes synchronously inside start(), without any tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // count down once immediately
        mLastFireTimeMills = SystemClock.elapsedRealtime();
        mStopTimeMills = mLastFireTimeMills + mMillisInFuture;
        mLog.d("start at " + mLastFireTimeMills);
        // arg1 == 1 marks the first tick, so no interval is subtracted when its lateness is
        // measured.
        mHandler.sendMessage(mHandler.obtainMessage(MSG, 1, 1));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Handler() binds to the looper of the constructing thread, so Counter must be created on a
     * thread that has a Looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Drops a message that is already being handled when cancel() runs.
            if (mCancelled) {
                return true;
            }
            // Finish fires at the first message handled at or after the stop time, never in the
            // middle of a wait.
            if (mStopTimeMills > SystemClock.elapsedRealtime()) {
                onTick(mStopTimeMills - SystemClock.elapsedRealtime());
                long cur = SystemClock.elapsedRealtime();
                // Lateness of this tick. Example: interval 1000, last tick at 0, now 1030 gives
                // delay 30, so the next tick is posted in 970. The time onTick takes counts too,
                // and a negative delay is treated as 0.
                long delay = cur - mLastFireTimeMills - (msg.arg1 == 1 ? 0 : mCountdownInterval);
                mLastFireTimeMills = cur;
                mLog.d("delay is " + delay);
                mHandler.sendEmptyMessageDelayed(MSG, mCountdownInterval - Math.max(0, delay));
            } else {
                onFinish();
            }
            return true;
        }
    });
}
