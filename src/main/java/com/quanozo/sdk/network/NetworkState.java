/*
 * Watches connectivity broadcasts and turns them into three listener events: restored, switched
 * and unavailable. The first broadcast after registration only records the current type and
 * availability, with networkType -1 marking that nothing has been seen yet. A loss is not reported
 * at once: a two-second CoolDown timer starts, and the listener hears that the network is gone
 * only if the timer finishes before an available broadcast arrives. An available broadcast during
 * the wait cancels the timer and is reported as a switch. The receiver and the timer share
 * networkType, isNetworkAvailable and mCountDownTimer.
 */
package com.quanozo.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;

import com.quanozo.sdk.helper.Log;
import com.quanozo.sdk.selfmanage.SelfManage;

public class NetworkState extends SelfManage{

    private Context mContext;
    private NetworkStateListener mStateListener;
    private CountDownTimer mCountDownTimer;

    /**
     * Last confirmed availability; it turns false only when a CoolDown finishes, so it stays true
     * during the two-second wait after a loss broadcast.
     */
    private boolean isNetworkAvailable;

    private Log mNetLog = Log.DEFAULT("ella_network");

    private int networkType = -1;

    public NetworkState(Context context, NetworkStateListener listener) {
        super(context, true, true);
        this.mContext = context;
        this.mStateListener = listener;
        // mContext must already be assigned here, because register() registers the receiver on it.
        register();
    }

    @Override
    protected void register() {
        super.register();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkListener, intentFilter);
    }

    @Override
    protected void unregister() {
        mContext.unregisterReceiver(mNetworkListener);
    }

    private BroadcastReceiver mNetworkListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听网络变化的广播
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 保存当前状态
                int lastType = networkType;
                int newType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
                boolean available = ! intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                // First broadcast seen: the state is recorded but no listener event fires.
                if (networkType == -1) {
                    // networkType 未赋值
                    networkType = newType;
                    isNetworkAvailable = available;
                } else {
                    // networkType 已经赋值
                    if (isNetworkAvailable) {
                        // 之前网络可用
                        if ((networkType == newType) && mCountDownTimer == null
                                && "connected".equals(intent.getStringExtra(ConnectivityManager.EXTRA_REASON))) {
                            // A repeated "connected" broadcast for the current type outside the
                            // cool-down changes nothing.
                            return;
                        }
                        // Example: type 1 drops and type 0 connects one second later; the pending
                        // timer is cancelled and onNetworkSwitched(1, 0) fires, because
                        // networkType was left unchanged during the wait.
                        if (available) {
                            // 网络可用, 切换网络
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            networkType = newType;
                            mStateListener.onNetworkSwitched(lastType, networkType);
                        } else {
                            // 网络不可用, 冷却观察
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            // Any earlier timer is replaced, so the two seconds restart from the
                            // latest loss broadcast, and the type that broadcast carried is the
                            // one stored when the timer finishes.
                            mCountDownTimer = new CoolDown(newType);
                            mCountDownTimer.start();
                        }
                    } else {
                        // 之前网络不可用
                        if (available) {
                            // 网络恢复
                            isNetworkAvailable = true;
                            networkType = newType;
                            mStateListener.onNetworkRestored(networkType);
                        }
                    }
                }
            }
        }
    };

    /**
     * One-shot timer: the interval equals the total time, so onTick does no work and only onFinish
     * matters.
     */
    private class CoolDown extends CountDownTimer {
        private int type;
        public CoolDown(int type) {
            super(2 * 1000, 2 * 1000);
            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isNetworkAvailable = false;
            networkType = type;
            mStateListener.onNetworkUnavailable();
            // Cleared so that, once the network is restored, the repeated connected check in the
            // receiver applies again.
            mCountDownTimer = null;
        }
    }


}
