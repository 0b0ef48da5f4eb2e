/*
 * Bottom-sheet dialog for buying one item, whose arguments carry the item code, price, description
 * and type. The presenter lists the payment methods into a PaymentAdapter, and the pay button
 * sends the selected method type to the presenter. Through the contract, the view asks for
 * phone-state and storage permissions and, once they are granted, the presenter is asked for the
 * pay SDK; invokePayProcess then starts the third-party payment. A successful PayEvent reports the
 * price to the caller's Callback and closes the dialog.
 */
package com.quanozo.business.pay;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanozo.business.R;
import com.quanozo.business.mvp.EllaMvpBaseDialogFragment;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.permission.Permissions;
import com.quanozo.sdk.permission.annotation.Failure;
import com.quanozo.sdk.permission.annotation.Forbidden;
import com.quanozo.sdk.permission.annotation.Refuse;
import com.quanozo.sdk.permission.annotation.Success;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.ListSpaceDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentDialogFragment extends EllaMvpBaseDialogFragment<IPaymentContract.IPresenter> implements IPaymentContract.IView, View.OnClickListener {

    private PaymentAdapter mAdapter;
    private Callback<String> mCallback;

    public static PaymentDialogFragment getInstance(
            String goodsCode, String price, String goodsDesc, Integer type, Callback<String> callback) {

        Bundle bundle = new Bundle();
        bundle.putString("goodsCode", goodsCode);
        bundle.putString("price", price);
        bundle.putString("desc", goodsDesc);
        // A null type is stored as -1 under the tag key, and the callback is kept in a field
        // rather than in this bundle.
        bundle.putInt("tag", type == null ? -1 : type);

        PaymentDialogFragment fragment = new PaymentDialogFragment();
        fragment.setCallback(callback);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(Callback<String> callback) {
        mCallback = callback;
    }

    @Override
    protected IPaymentContract.IPresenter createPresenter() {
        // The presenter is given the whole arguments bundle built in getInstance.
        return new PaymentPresenter(this, getArguments());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the BottomDialog style without a title; onStart then pins the window to the bottom
        // at full width and content height.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        setCancelable(true);
        new SelfManageMessageCenter(this, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog and its window exist by then.
        getDialog().getWindow().setWindowAnimations(R.style.Animation_Transit_Bottom);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutFile() {
        return R.layout.dialog_payment;
    }

    @Override
    protected View beforeViewAdd(View contentView, ViewGroup container) {
        ((TextView) contentView.findViewById(R.id.txt_payment_desc)).setText(getArguments().getString("desc"));
        ((TextView) contentView.findViewById(R.id.txt_payment_cost)).setText(getCostString(getArguments().getString("price")));
        contentView.findViewById(R.id.close).setOnClickListener(this);
        contentView.findViewById(R.id.pay).setOnClickListener(this);
        initRecyclerView(contentView);
        return contentView;
    }

    /**
     * Creates mAdapter, which showPaymentMethods and the pay click both need, so this must run
     * before the presenter starts.
     */
    protected void initRecyclerView(View contentView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        mAdapter = new PaymentAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListSpaceDecoration(Converter.dip2px(16)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the presenter here, after the content view and adapter are set up, lets it call
        // showPaymentMethods at once.
        getPresenter().start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        } else if (v.getId() == R.id.pay) {
            // Pays with the adapter's selected method, which addData sets to the first method, so
            // a selection exists once any methods have been shown.
            getPresenter().pay(mAdapter.getPaymentMethod().getMethodType());
        }
    }

    /**
     * Builds the price line from a two-character total prefix, the amount and the yuan sign. The
     * prefix and the part from the yuan sign on are small and grey, and the amount is large and
     * dark. For price "9.9" the text becomes 合计9.9元 of length 6 and yuanIndex is 5, so characters
     * 0-2 are 12 grey, 2-5 are 24 dark and 5-6 is 12 grey. A price already ending in 元 only gets
     * the prefix.
     */
    private SpannableString getCostString(String text) {

        if (text.endsWith("元")) {
            text = "合计" + text;
        } else {
            text = "合计" + text + "元";
        }

        SpannableString string = new SpannableString(text);

        int yuanIndex = 0;
        // indexOf finds the first 元, so one occurring before the end of the price would shorten
        // the large amount span.
        if (text.contains("元")) {
            yuanIndex = text.indexOf("元");
        }
        if (yuanIndex >= text.length()) {
            yuanIndex = text.length();
        }

        // The true argument makes the sizes dip rather than pixels.
        string.setSpan(new AbsoluteSizeSpan(12,true),0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(24,true),2,yuanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(12,true),yuanIndex,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        string.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 2, yuanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")), yuanIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    @Override
    public void requestPermissions() {
        // Results come back to the annotated methods on this fragment, which is passed as
        // receiver: success asks the presenter for the pay SDK, and any denial shows a toast.
        Permissions.with(this, getContext())
                .receiver(this)
                .permissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Success
    public void success() {
        getPresenter().requestPaySDK();
    }

    @Failure
    @Forbidden
    @Refuse
    public void fail() {
        // Failed, forbidden and refused results are all handled alike with a toast saying payment
        // cannot proceed for lack of permission.
        ToastHelper.showToast("权限不足，无法执行支付请求");
    }

    /**
     * Delivered on the main thread; a failed payment event is ignored and the dialog stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        if (event.isSuccess()) {
            buySuccess();
        }
    }

    @Override
    public void showPaymentMethods(List<PaymentMethod> paymentMethods) {
        mAdapter.addData(paymentMethods, true);
    }

    @Override
    public void invokePayProcess(String orderId, String method) {
        // Passes the presenter as the payment target together with the order id, method type and
        // hosting activity.
        PaymentProcessHelper.getInstance().payProcess(getPresenter(), orderId, method, getActivity());
    }

    @Override
    public void buySuccess() {
        // Reports the price argument to the caller before closing; with no callback set it only
        // closes.
        if (mCallback != null) {
            mCallback.callback(getArguments().getString("price"));
        }
        dismiss();
    }
}
