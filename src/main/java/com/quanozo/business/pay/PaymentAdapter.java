/*
 * Shows payment methods as a single-choice list. A click stores the clicked method and redraws all
 * rows, and each row draws its selected state by comparing its item with the stored one.
 */
package com.quanozo.business.pay;

import android.content.Context;
import android.view.View;

import com.quanozo.business.R;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;

import java.util.List;

public class PaymentAdapter extends SingleTypeAdapter2<PaymentMethod> {

    private PaymentMethod mPaymentMethod;

    public PaymentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_payment_method;
    }

    @Override
    public void setData(ViewHelper helper, int pos, PaymentMethod data) {
        helper.setImage(R.id.image, data.getIconResource());
        helper.setText(R.id.name, data.getMethodName());
        // Compares by reference, so only the exact instance held in the list is marked selected.
        helper.setSelected(R.id.state, mPaymentMethod == data);
    }

    @Override
    public void onClick(View v, int position, PaymentMethod data) {
        mPaymentMethod = data;
        notifyDataSetChanged();
    }

    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    @Override
    public void addData(List<PaymentMethod> data, boolean addLast) {
        // Each added batch preselects its first element, so the list passed in must not be empty.
        mPaymentMethod = data.get(0);
        super.addData(data, addLast);
    }

}
