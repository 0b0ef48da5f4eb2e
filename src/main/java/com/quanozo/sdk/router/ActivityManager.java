/*
 * Tracks live activities by hashCode and the one in front, and calls the exit listener once no
 * activity has been alive for five seconds. Resume adds to the set and cancels any pending exit
 * message; a finishing pause or a destroy removes, and an empty set queues the delayed message on
 * the main looper.
 */
package com.quanozo.sdk.router;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArraySet;

import com.quanozo.sdk.Callback;
import com.quanozo.sdk.simple.SimpleActivityCallbacks;

import java.util.Set;

public class ActivityManager extends SimpleActivityCallbacks {
    private final int MESSAGE_EMPTY_ACTIVITY = 1;
    private static ActivityManager sActivityManager;
    private Activity mShowingActivity;
    private Set<Integer> mRunningActivitySet;

    private OnAppExitListener mExitListener;
    private Callback<Activity> mActivityCallback;
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mExitListener != null) {
                mExitListener.onExitApp();
            }
            return true;
        }
    });

    public static ActivityManager getInstance() {
        // Lazy and unsynchronized; setListener reads the static field directly, so getInstance
        // must run before it.
        if (sActivityManager == null) {
            sActivityManager = new ActivityManager();
        }
        return sActivityManager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mHandler.removeMessages(MESSAGE_EMPTY_ACTIVITY);
        mRunningActivitySet.add(activity.hashCode());
        mShowingActivity = activity;
        if (mActivityCallback != null) {
            mActivityCallback.callback(activity);
            // The pending callback runs once; a second setCallback before a resume replaces the
            // first.
            mActivityCallback = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.isFinishing()) {
            destroy(activity);
        }
        mShowingActivity = null;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroy(activity);
    }

    private void destroy(Activity activity) {
        mRunningActivitySet.remove(activity.hashCode());
        // Example: A and B resumed, both finish; after B leaves the set is empty and the message
        // is queued for 5000 ms, while the hasMessages check stops a repeat removal at destroy
        // from queuing another.
        if (mRunningActivitySet.isEmpty() && !mHandler.hasMessages(MESSAGE_EMPTY_ACTIVITY)) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_EMPTY_ACTIVITY, 5000);
        }
    }

    public void setCallback(Callback<Activity> callback) {
        if (mShowingActivity != null) {
            callback.callback(mShowingActivity);
        } else {
            mActivityCallback = callback;
        }
    }

    public ActivityManager() {
        mRunningActivitySet = new ArraySet<>();
    }

    public Activity getShowingActivity() {
        return mShowingActivity;
    }

    public static void setListener(OnAppExitListener listener) {
        sActivityManager.mExitListener = listener;
    }

}
