/*
 * Defines the payment screen contract. The presenter exposes start, pay with a method type and
 * requestPaySDK. The view shows methods, asks for permissions, launches the pay process and
 * reports a purchase.
 */
package com.quanozo.business.pay;

import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface IPaymentContract {

    interface IView extends EllaView {
        void showPaymentMethods(List<PaymentMethod> paymentMethods);

        void invokePayProcess(String goodsCode, String method);

        void requestPermissions();

        void buySuccess();
    }

    interface IPresenter extends MvpPresenter {
        void start();
        void pay(String method);
        void requestPaySDK();
    }

}
