/*
 * Maps a numeric pay type to a payment method name and passes the order on with no target.
 */
package com.quanozo.business.pay;

import android.app.Activity;

/**
 * Payment entry of the old VIP screen, whose pay types are 0 Alipay and 1 WeChat.
 */
public class PaymentHelper {

    public static void requestPay(int payType, String orderInfo, Activity activity) {
        // Any value other than 0 is taken as WeChat.
        String method = payType == 0 ? PaymentMethod.PAY_TYPE_ALIPAY : PaymentMethod.PAY_TYPE_WEIXIN_PAY;
        PaymentProcessHelper.getInstance().payProcess(null, orderInfo, method, activity);
    }
}
