/*
 * Describes a payment option shown in the payment list. It is built only by the ALI and WEIXIN
 * factories, each returning a new instance with its display name, icon and method type code.
 */
package com.quanozo.business.pay;

import com.quanozo.business.R;
import com.jalrefen.uicomponent.list.TypeData;

public class PaymentMethod implements TypeData {
    public static final String PAY_TYPE_WEIXIN_PAY  = "WXPAY";
    public  static final String PAY_TYPE_ALIPAY  = "ALIPAY";

    private String methodName;
    private int iconResource;
    private String methodType;

    private PaymentMethod() {

    }

    public static PaymentMethod ALI() {
        PaymentMethod method = new PaymentMethod();
        method.methodName = "支付宝支付";
        method.iconResource = R.drawable.ic_payment_ali;
        method.methodType = PAY_TYPE_ALIPAY;
        return method;
    }

    public static PaymentMethod WEIXIN() {
        PaymentMethod method = new PaymentMethod();
        method.methodName = "微信支付";
        method.iconResource = R.drawable.ic_payment_wechat;
        method.methodType = PAY_TYPE_WEIXIN_PAY;
        return method;
    }

    public String getMethodType() {
        return methodType;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getIconResource() {
        return iconResource;
    }

    @Override
    public long getAdapterStableId() {
        // Derived from the method type, so every instance of the same kind gets the same stable
        // id, while the adapter's selection still compares instances by reference.
        return methodType.hashCode();
    }

    @Override
    public int getAdapterViewType() {
        // The list has one row layout, so every item reports view type 0.
        return 0;
    }
}
