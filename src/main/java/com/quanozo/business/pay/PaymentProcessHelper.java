/*
 * Dispatches an order to a payment process chosen by method name, and reports any other name as
 * failed through EventBus.
 */
package com.quanozo.business.pay;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the payment SDK for a payment method. Only Alipay is in this build; any other method is
 * answered at once as not paid.
 */
public class PaymentProcessHelper {

    private static final PaymentProcessHelper INSTANCE = new PaymentProcessHelper();

    public static PaymentProcessHelper getInstance() {
        return INSTANCE;
    }

    public void payProcess(Object target, String orderInfo, String method, Activity activity) {
        if (PaymentMethod.PAY_TYPE_ALIPAY.equals(method)) {
            // Creates a new process object for each payment, so nothing carries over between
            // payments.
            new AliPaymentProcess().payProcess(target, orderInfo, activity);
        } else {
            // Posted before payProcess returns, with no payment SDK involved.
            EventBus.getDefault().post(new PayEvent(false));
        }
    }
}
