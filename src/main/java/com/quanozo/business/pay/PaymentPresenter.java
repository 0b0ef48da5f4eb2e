/*
 * Runs the buy flow in steps driven by the view: start lists the methods, pay stores the chosen
 * one and asks for permissions, and the view calls requestPaySDK once they are granted. The order
 * request names the card and the method, and its answer goes back to the view to start the SDK.
 */
package com.quanozo.business.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Order;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.Arrays;
import java.util.Map;

/**
 * Buys the VIP card named by the dialog's "goodsCode": after the permissions are granted it asks
 * the server for an order and hands it to the chosen payment method.
 */
public class PaymentPresenter extends MvpBasePresenter<IPaymentContract.IView> implements IPaymentContract.IPresenter {

    private String mGoodsCode;
    private String mMethod;

    public PaymentPresenter(IPaymentContract.IView view, Bundle arguments) {
        super(view);
        // arguments must not be null. A missing key leaves the card code null, and param then
        // leaves that field out.
        mGoodsCode = arguments.getString("goodsCode");
    }

    @Override
    public void start() {
        getView().showPaymentMethods(Arrays.asList(PaymentMethod.ALI(), PaymentMethod.WEIXIN()));
    }

    @Override
    public void pay(String method) {
        mMethod = method;
        // mMethod must be stored here because requestPaySDK runs later, from the view's permission
        // result.
        getView().requestPermissions();
    }

    @Override
    public void requestPaySDK() {
        EllaParam param = new EllaParam("ella.home.prePayOrder")
                .param("uid", UserControl.getInstance().getUid())
                .param("productId", "HOME_VIP")
                .param("cardCode", mGoodsCode)
                .param("channel", "quanozo")
                .param("payType", mMethod)
                .post();
        // The presenter is the host, so the request lives only as long as the presenter does.
        EllaTask.fetchData(this, param, new SimpleCallback<Order>(getView()) {
            @Override
            public void onSuccess(@NonNull Order data, Map<String, String> extras) {
                // Uses mMethod as it stands when the answer arrives; a pay call in between would
                // change it.
                getView().invokePayProcess(data.getOrderInfo(), mMethod);
            }
        });
    }
}
