/*
 * Runs an Alipay payment. payProcess calls the SDK's payV2 with the order string on a new
 * background thread and hands the result map to a Handler. The Handler reads the result status and
 * broadcasts a PayEvent on the default EventBus, whose success flag comes from that status.
 */
package com.quanozo.business.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPaymentProcess extends ThirdPartyPaymentProcess {

    private static final int SDK_PAY_FLAG = 1001;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new PayEvent(true));
                } else {
                    EventBus.getDefault().post(new PayEvent(false));
                }
            }
        }
    };

    @Override
    public void payProcess(Object target, String data, final Activity activity) {
        // payV2 returns its result synchronously, so it runs on its own thread rather than the
        // caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(data, true);
                Log.d("alex", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The result map travels as the message object and is cast back to a map in
                // handleMessage.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
