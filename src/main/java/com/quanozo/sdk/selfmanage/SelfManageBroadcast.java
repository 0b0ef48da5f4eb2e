/*
 * In-process broadcast carried over the default EventBus instead of the system. sendBroadcast
 * stamps an intent with its send time and posts it; each registered instance receives every posted
 * Intent on the main thread and passes it on only if its filter lists that action. Registration
 * follows the host lifecycle through SelfManage and is never lazy.
 */
package com.quanozo.sdk.selfmanage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.quanozo.sdk.helper.Log;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfManageBroadcast extends SelfManage {

    public static final String       FIRE_TIME  = "SelfManageBroadcast.FIRE_time";
    private             IntentFilter mFilter;
    private             OnBroadcastAction mOnAction;

    private static Log mLog = Log.DEFAULT("broadcast");

    public SelfManageBroadcast(Object host, boolean expand, OnBroadcastAction action) {
        super(host, expand, false);
        mOnAction = action;
        mFilter = new IntentFilter();
    }

    public SelfManageBroadcast(Object host, OnBroadcastAction action) {
        this(host, false, action);
    }

    /**
     * The filter is read on each delivery, so actions can be added before or after registration.
     */
    public void registerAction(String... action) {
        if (action != null) {
            for (int i = 0; i < action.length; i++) {
                mFilter.addAction(action[i]);
            }
        }
    }

    public static void sendBroadcast(Intent intent) {
        // The extra holds uptime in ms at send, so onIntent can log the delivery delay; e.g. sent
        // at 1000 and received at 1012 logs 12 ms.
        intent.putExtra(FIRE_TIME, SystemClock.uptimeMillis());
        EventBus.getDefault().post(intent);
    }

    @Override
    protected void register() {
        super.register();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntent(Intent intent) {
        // An intent posted without sendBroadcast lacks the extra, so the default 0 makes the
        // logged cost equal the whole uptime.
        mLog.d(String.format(Locale.getDefault(), "broadcast: %s cost => %d ms", intent.getAction(), SystemClock.uptimeMillis() - intent.getLongExtra(FIRE_TIME, 0)));
        if (mFilter.matchAction(intent.getAction())) {
            mOnAction.onAction(intent.getAction(), intent);
        }
    }

    @Override
    protected void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
