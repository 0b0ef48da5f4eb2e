/*
 * Measures how long QuanoZoViewerActivity screens stay in the foreground and launches
 * EyeProtectionPlayActivity once the stored per-sitting limit is spent. Lifecycle callbacks keep a
 * map of viewer activities and their states. The first entry registers a screen-off/user-present
 * receiver, and removing the last one unregisters it. resume() starts a clock and posts a
 * two-stage Handler message whose stages together wait out the remaining time. pause() stops the
 * clock and adds the elapsed span to an EyeProtectionTime record, which is saved as JSON under
 * EYE_PROTECT_TOTAL_TIME and reloaded on each resume().
 */
package com.quanozo.business.eyeprotect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.quanozo.QuanoZoViewerActivity;

import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.simple.SimpleActivityCallbacks;
import com.quanozo.sdk.util.DateUtils;
import com.quanozo.sdk.util.SPManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks reading time across QuanoZoViewerActivity instances and opens EyeProtectionPlayActivity
 * once the configured limit is used up. All times are in milliseconds.
 */
public class EyeProtect extends SimpleActivityCallbacks {

    /**
     * These are preference keys: EYE_PROTECT_DESC holds the chosen mode's label, EYE_PROTECT_TIME
     * its limit in minutes, and EYE_PROTECT_TOTAL_TIME the JSON of EyeProtectionTime.
     */
    public static final String EYE_PROTECT_DESC = "eyeProtectDesc";
    public static final String EYE_PROTECT_TIME = "eye_protect_time";
    public static final String EYE_PROTECT_TOTAL_TIME = "eye_protect_total_time";

    /**
     * Per-activity states stored in mActivityStack; only STATE_RESUMED is ever checked, when the
     * user unlocks the screen.
     */
    private final int STATE_ADDED = 0;
    private final int STATE_PAUSED = 1;
    private final int STATE_RESUMED = 2;

    /**
     * Both timer stages share this what value, so removeMessages cancels whichever stage is
     * pending; the stage itself travels in arg1.
     */
    private final int MESSAGE_EYE_PROTECT = 1;

    private final int PART_ONE = 1;
    private final int PART_TWO = 2;

    /**
     * A sitting's used time survives only if its last update is at most this long ago: 2 h =
     * 7,200,000 ms.
     */
    private final int DEFAULT_SINGLE_TOTAL_TIME_CLEAR = 2 * 60 * 60 * 1000;

    private Log mLog = Log.DEFAULT("EyeProtect");

    private Context mContext;
    private Map<Activity, Integer> mActivityStack;
    private boolean registered;
    private boolean started;
    /**
     * Recomputed only in checkStack when the receiver goes from unregistered to registered, so
     * resume() relies on checkStack having run first, as onActivityCreated does before
     * onActivityResumed.
     */
    private boolean unlimited;
    /**
     * True between screen-off and user-present; it keeps onActivityResumed from restarting the
     * clock while the device is locked.
     */
    private boolean prevent;
    private IntentFilter mIntentFilter;
    private EyeProtectionTime mEyeProtectionTotalTime;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen off closes the running span; user present restarts the clock only if some
            // viewer activity is currently resumed.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                prevent = true;
                pause();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                prevent = false;
                for (int state : mActivityStack.values()) {
                    if (state == STATE_RESUMED) {
                        resume();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Bound to the Looper of the thread that constructs EyeProtect.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case PART_ONE:
                    Message message = mHandler.obtainMessage(MESSAGE_EYE_PROTECT, PART_TWO, -1);
                    // Example: with 900,000 ms left, PART_ONE fires about 450,000 ms after start;
                    // if it fires 2,000 ms late, timeouttime - current = -2,000 and the delay
                    // becomes 448,000, so PART_TWO still lands about 900,000 ms after
                    // mCountStartTime.
                    long timeouttime = mCountStartTime + mLeftTimeSeconds / 2;
                    long current = System.currentTimeMillis();
                    mHandler.sendMessageDelayed(message, calculateDelay((int) (timeouttime - current)));
                    break;
                case PART_TWO:
                    // reset() clears started, so a later pause() adds nothing; the sitting is
                    // closed here instead, by adding the span to the day total and zeroing the
                    // single total before the break screen opens.
                    reset();
                    calculateDayTotalTime(System.currentTimeMillis());
                    mEyeProtectionTotalTime.setSingleTotalTime(0);
                    mEyeProtectionTotalTime.setSingleDate(System.currentTimeMillis());
                    saveTotalTime();
                    Router.with(mContext).target(EyeProtectionPlayActivity.class).go();
                    break;
            }
            return true;
        }
    });
    /**
     * Remaining allowance in milliseconds, not seconds; negative when the stored single total
     * exceeds the limit.
     */
    private int mLeftTimeSeconds;
    private long mCountStartTime;

    /**
     * Both lists start with UNLIMITED; the test-server list adds ONE through TEN and drops TWENTY.
     */
    public static EyeProtectMode[] getModes() {
        if (AppInfo.isTestServer()) {
            return new EyeProtectMode[]{EyeProtectMode.UNLIMITED, EyeProtectMode.ONE, EyeProtectMode.TWO,
                    EyeProtectMode.FOUR, EyeProtectMode.EIGHT, EyeProtectMode.TEN, EyeProtectMode.THIRTY,
                    EyeProtectMode.FORTY, EyeProtectMode.HOUR};
        }
        return new EyeProtectMode[]{EyeProtectMode.UNLIMITED, EyeProtectMode.TWENTY, EyeProtectMode.THIRTY,
                EyeProtectMode.FORTY, EyeProtectMode.HOUR};
    }

    public EyeProtect(Context context) {
        mContext = context;
        mActivityStack = new HashMap<>();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // -1 comes back only when nothing is stored, so a first run seeds TWENTY, while a stored 0
        // (UNLIMITED) is kept.
        if (-1 == SPManager.sGetInt(EYE_PROTECT_TIME, -1)) {
            SPManager.sPutString(EYE_PROTECT_DESC, EyeProtectMode.TWENTY.getName());
            SPManager.sPutInt(EYE_PROTECT_TIME, EyeProtectMode.TWENTY.getLength());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isEyeProtectActivity(activity)) {
            mActivityStack.put(activity, STATE_ADDED);
            checkStack();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isEyeProtectActivity(activity)) {
            mActivityStack.put(activity, STATE_RESUMED);
            // started keeps a second resumed viewer from resetting mCountStartTime and losing the
            // running span.
            if (!started && !prevent) {
                resume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isEyeProtectActivity(activity)) {
            // A finishing activity leaves the map here rather than at destroy, so checkStack may
            // unregister; pause() still records the span afterwards.
            if (activity.isFinishing()) {
                mActivityStack.remove(activity);
                checkStack();
            } else {
                mActivityStack.put(activity, STATE_PAUSED);
            }
            pause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isEyeProtectActivity(activity)) {
            mActivityStack.remove(activity);
            checkStack();
        }
    }

    private boolean isEyeProtectActivity(Activity activity) {
        return activity instanceof QuanoZoViewerActivity;
    }

    private void reset() {
        mLog.d("reset");
        mHandler.removeMessages(MESSAGE_EYE_PROTECT);
        started = false;
    }

    private void pause() {
        if (started) {
            // Example: started at t and paused at t+300,000 with 120,000 already stored gives a
            // single total of 420,000 ms.
            long currentTime = System.currentTimeMillis();
            mHandler.removeMessages(MESSAGE_EYE_PROTECT);
            started = false;
            calculateDayTotalTime(currentTime);
            mEyeProtectionTotalTime.setSingleTotalTime(mEyeProtectionTotalTime.getSingleTotalTime() + currentTime - mCountStartTime);
            mEyeProtectionTotalTime.setSingleDate(currentTime);
            saveTotalTime();
        }
    }

    private void resume() {
        // Unlimited mode runs no clock and clears the stored totals, so the next initTotalTime
        // starts from zero.
        if (!unlimited) {
            started = true;
            mCountStartTime = System.currentTimeMillis();
            // This must run after mCountStartTime is set and before the post, since calculateDelay
            // reads the mLeftTimeSeconds it computes.
            initTotalTime();
            Message message = mHandler.obtainMessage(MESSAGE_EYE_PROTECT, PART_ONE, -1);
            mHandler.sendMessageDelayed(message, calculateDelay(0));
        } else {
            mLog.d("unlimited mode");
            SPManager.sPutString(EYE_PROTECT_TOTAL_TIME, "");
        }
    }

    private void initTotalTime() {
        String str = SPManager.sGetString(EYE_PROTECT_TOTAL_TIME);
        Calendar calendar = Calendar.getInstance();
        mEyeProtectionTotalTime = new EyeProtectionTime();
        if (TextUtils.isEmpty(str)) {
            mEyeProtectionTotalTime.setDayDate(calendar.getTimeInMillis());
            mEyeProtectionTotalTime.setDayTotalTime(0);
            mEyeProtectionTotalTime.setSingleDate(calendar.getTimeInMillis());
            mEyeProtectionTotalTime.setSingleTotalTime(0);
        } else {
            mEyeProtectionTotalTime.parseStr(str);
            // A new calendar day clears only the day total; the single total follows the 2-hour
            // rule below.
            if (!DateUtils.isSameDate(mEyeProtectionTotalTime.getDayDate(), calendar.getTimeInMillis())) {
                mEyeProtectionTotalTime.setDayTotalTime(0);
            }
            mEyeProtectionTotalTime.setDayDate(calendar.getTimeInMillis());

            // Example: last use at 10:00 with 15 min used; resuming at 11:00 keeps them, leaving 5
            // min of a 20 min limit, while resuming at 12:30 is over 2 h later and starts from 0.
            if (calendar.getTimeInMillis() - mEyeProtectionTotalTime.getSingleDate() > DEFAULT_SINGLE_TOTAL_TIME_CLEAR) {
                mEyeProtectionTotalTime.setSingleTotalTime(0);
            }
            mEyeProtectionTotalTime.setSingleDate(calendar.getTimeInMillis());
        }
        saveTotalTime();
        // Minutes times 60,000 gives ms. Example: 20 min limit and 25 min used gives -300,000,
        // which calculateDelay clamps to 0, so both stages fire at once.
        mLeftTimeSeconds = SPManager.sGetInt(EYE_PROTECT_TIME) * 60 * 1000 - (int) (mEyeProtectionTotalTime.getSingleTotalTime());
        mLog.d("resume: time left:" + mLeftTimeSeconds + "ms");
    }

    private void saveTotalTime() {
        SPManager.sPutString(EYE_PROTECT_TOTAL_TIME, mEyeProtectionTotalTime.toJson());
    }

    private void calculateDayTotalTime(long curTime) {
        // If curTime falls on another date than dayDate, the total becomes 0 and the current span
        // is not added.
        if (!DateUtils.isSameDate(curTime, mEyeProtectionTotalTime.getDayDate())) {
            mEyeProtectionTotalTime.setDayTotalTime(0);
        } else {
            mEyeProtectionTotalTime.setDayTotalTime(mEyeProtectionTotalTime.getDayTotalTime() + curTime - mCountStartTime);
        }
        mEyeProtectionTotalTime.setDayDate(curTime);
    }

    private long calculateDelay(int delay) {
        // Half the remaining time plus the correction passed in, never below 0.
        long l = Math.max(0, ((mLeftTimeSeconds / 2) + delay));
        mLog.d("delay is " + l);
        return l;
    }

    /**
     * The registered flag keeps register and unregister paired; first registration also reads the
     * limit and cancels any pending stage.
     */
    private void checkStack() {
        if (mActivityStack.isEmpty()) {
            if (registered) {
                mContext.unregisterReceiver(mBroadcastReceiver);
                mLog.d("unregister");
            }
            registered = false;
        } else {
            if (registered) {
                return;
            }
            unlimited = SPManager.sGetInt(EYE_PROTECT_TIME, 0) * 60 * 1000 == 0;
            reset();
            mContext.registerReceiver(mBroadcastReceiver, mIntentFilter);
            registered = true;
            mLog.d("register");
        }
    }
}
