/*
 * Listens to system broadcasts for a host by registering a BroadcastReceiver on the given context
 * with the actions collected by listen(). It is built with expand and lazy set, so registration
 * waits for the first lifecycle start and ends only at destroy. Each received intent goes straight
 * to the callback, since the system has already matched it against the filter.
 */
package com.quanozo.sdk.selfmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SelfManageGlobalBroadcast extends SelfManage {
    private Context          mContext;
    private IntentFilter     mFilter;
    private OnBroadcastAction mBroadcastAction;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBroadcastAction.onAction(intent.getAction(), intent);
        }
    };

    public SelfManageGlobalBroadcast(Object host, Context context, OnBroadcastAction action) {
        super(host, true, true);
        mContext = context;
        mFilter = new IntentFilter();
        mBroadcastAction = action;
    }

    public void listen(String... action) {
        if (action != null) {
            for (String anAction : action) {
                mFilter.addAction(anAction);
            }
        }
    }

    @Override
    protected void register() {
        super.register();
        mContext.registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void unregister() {
        mContext.unregisterReceiver(mReceiver);
    }
}
