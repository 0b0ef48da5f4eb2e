/*
 * Repeats a callback on the main looper with a Runnable that posts itself again each time it runs;
 * only one such Runnable is live per timer.
 */
package com.quanozo.business.eyeprotect;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back on the main thread at a fixed interval until killTimer.
 */
public class BaseTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    /**
     * The first call comes one interval after the start. A running interval is replaced.
     */
    public void startInterval(final int intervalMillis, final TimerCallBack callBack) {
        killTimer();
        mTick = new Runnable() {
            @Override
            public void run() {
                // Reposting before the callback lets a callback that calls killTimer remove the
                // next run. If the repost came after the callback, it would outlive that kill.
                mHandler.postDelayed(this, intervalMillis);
                callBack.callback();
            }
        };
        mHandler.postDelayed(mTick, intervalMillis);
    }

    public void killTimer() {
        if (mTick != null) {
            mHandler.removeCallbacks(mTick);
            mTick = null;
        }
    }

    public interface TimerCallBack {
        void callback();
    }
}
