/*
 * Immutable EventBus message carrying whether a payment finished successfully; AliPaymentProcess
 * posts it.
 */
package com.quanozo.business.pay;

public class PayEvent {

    private boolean success;

    public PayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
