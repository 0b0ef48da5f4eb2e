package com.quanozo.business.pay;

import android.app.Activity;

/**
 * Hands an order to a payment SDK. The outcome is posted on the EventBus as a PayEvent.
 */
public abstract class ThirdPartyPaymentProcess {

    /**
     * @param target the presenter that asked for the payment, may be null
     * @param data   the order as the payment SDK takes it
     */
    public abstract void payProcess(Object target, String data, Activity activity);
}
