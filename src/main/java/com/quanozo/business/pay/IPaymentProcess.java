/*
 * Two steps of a third-party payment: fetch order data from a URL with params through a Callback,
 * then run the payment with that data in an Activity.
 */
package com.quanozo.business.pay;

import android.app.Activity;

import com.quanozo.sdk.Callback;

public interface IPaymentProcess {
    void requestOrderData(Object target, String url, String params, Callback<String> observer);
    void payProcess(Object target, String data, Activity activity);
}
